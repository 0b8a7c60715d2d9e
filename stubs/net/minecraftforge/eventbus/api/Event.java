// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled here; Forge throws for events not marked cancellable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
