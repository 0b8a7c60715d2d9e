// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client.gui.screens;

public class Screen {
    /**
     * Whether the game still gets key events while this screen is open.
     */
    public boolean f_96546_;
}
