// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiScaledHeight;

    public Window(int guiScaledHeight) {
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
