// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "action bar " : "chat ") + message.getString());
    }
}
