package com.lorvavo.better.keybinds.mixin;

import com.lorvavo.better.keybinds.client.KeybindGroupManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$keyPress(long window, int keyCode, int scanCode, int action, int modifiers, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Raw suppression is skipped while a screen that does not pass events is open; otherwise,
        // including when no screen is open, the check below runs.
        if (minecraft == null || minecraft.f_91080_ != null && !minecraft.f_91080_.f_96546_) {
            return;
        }

        // Only GLFW press (1) and repeat (2) are cancelled; release (0) always passes, so vanilla
        // never sees a key stuck down.
        if ((action == 1 || action == 2)
                && KeybindGroupManager.shouldSuppressRawInput(InputConstants.m_84827_(keyCode, scanCode))) {
            ci.cancel();
        }
    }
}
