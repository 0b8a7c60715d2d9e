// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client.gui.screens.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;

public class KeyBindsScreen extends Screen {
    /**
     * The mapping that waits for a key, and when it was last selected.
     */
    public KeyMapping f_193975_;
    public long f_193976_;
}
