// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.eventbus.api;

/**
 * Listeners run in this order, HIGHEST first.
 */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
