// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft;

public class Util {
    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }
}
