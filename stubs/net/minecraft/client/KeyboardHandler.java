// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardHandler {
    /**
     * A GLFW key event: action 1 press, 0 release, 2 repeat.
     */
    public void keyPress(long window, int keyCode, int scanCode, int action, int modifiers) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ != null && !minecraft.f_91080_.f_96546_) {
            if (action != 0) {
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(minecraft.f_91080_, keyCode, scanCode));
            }
        } else {
            // F1 toggles hiding the GUI.
            if (keyCode == 290 && action == 1) minecraft.f_91066_.f_92062_ = !minecraft.f_91066_.f_92062_;
            InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
            KeyMapping.set(key, action != 0);
            if (action != 0) KeyMapping.click(key);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, scanCode, action));
    }
}
