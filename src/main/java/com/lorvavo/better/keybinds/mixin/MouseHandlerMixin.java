/*
 * Cancels a mouse button event before MouseHandler handles it when KeybindGroupManager says that
 * raw input should be suppressed. The button number is turned into a mouse-type key so the manager
 * can check it the same way it checks keys.
 */
package com.lorvavo.better.keybinds.mixin;

import com.lorvavo.better.keybinds.client.KeybindGroupManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    @Inject(method = "onPress", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$onPress(long window, int button, int action, int modifiers, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Skips suppression whenever a screen or an overlay is open, with no pass-events check as
        // on the keyboard side.
        if (minecraft == null || minecraft.f_91080_ != null || minecraft.m_91265_() != null) {
            return;
        }

        // Only action value 1 is tested, so every other action value for a suppressed button still
        // reaches vanilla.
        if (action == 1 && KeybindGroupManager.shouldSuppressRawInput(InputConstants.Type.MOUSE.m_84895_(button))) {
            // Cancelling at HEAD skips the whole vanilla handler for this event.
            ci.cancel();
        }
    }
}
