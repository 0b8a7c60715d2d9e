// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_ = new LocalPlayer();
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final File f_91069_;

    public Minecraft(File gameDirectory) {
        f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * The loading overlay, which the stand-in never shows.
     */
    public Object m_91265_() {
        return null;
    }
}
