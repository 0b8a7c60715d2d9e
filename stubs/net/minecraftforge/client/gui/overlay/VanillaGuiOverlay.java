// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

public enum VanillaGuiOverlay {
    HOTBAR,
    CHAT_PANEL;

    /**
     * Gives a String here; Forge returns a ResourceLocation.
     */
    public String id() {
        return "minecraft:" + name().toLowerCase(Locale.ROOT);
    }
}
