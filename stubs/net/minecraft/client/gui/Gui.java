// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public void m_93063_(Component message, boolean animateColor) {
        System.out.println("overlay " + message.getString());
    }
}
