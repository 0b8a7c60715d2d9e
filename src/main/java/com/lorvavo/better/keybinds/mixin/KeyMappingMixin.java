/*
 * Hooks vanilla KeyMapping so KeybindGroupManager can decide its behaviour by group. For mappings
 * blocked in the current group, press state and queued clicks read as false. Static key events and
 * bulk resets are handed to the manager for rerouting. Display name, conflict check and default
 * check can be overridden. Instance hooks cast this to KeyMapping, and static hooks run at TAIL,
 * after vanilla's own body.
 */
package com.lorvavo.better.keybinds.mixin;

import com.lorvavo.better.keybinds.client.KeybindGroupManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {
    @Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$isDown(CallbackInfoReturnable<Boolean> cir) {
        if (KeybindGroupManager.isBlockedInCurrentGroup((KeyMapping) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$consumeClick(CallbackInfoReturnable<Boolean> cir) {
        if (KeybindGroupManager.isBlockedInCurrentGroup((KeyMapping) (Object) this)) {
            ((KeyMappingAccessor) this).betterKeybinds$setClickCount(0);
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "setAll", at = @At("TAIL"))
    private static void betterKeybinds$setAll(CallbackInfo ci) {
        // Runs after vanilla's setAll so the reroute sees every mapping's updated state.
        KeybindGroupManager.rerouteAll();
    }

    @Inject(method = "click", at = @At("TAIL"))
    private static void betterKeybinds$click(InputConstants.Key key, CallbackInfo ci) {
        // click is treated as a press, so it is rerouted with down set to true.
        KeybindGroupManager.rerouteKeyboardInput(key, true);
    }

    @Inject(method = "set", at = @At("TAIL"))
    private static void betterKeybinds$set(InputConstants.Key key, boolean down, CallbackInfo ci) {
        KeybindGroupManager.rerouteKeyboardInput(key, down);
    }

    @Inject(method = "getTranslatedKeyMessage", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$getTranslatedKeyMessage(CallbackInfoReturnable<Component> cir) {
        Component groupedName = KeybindGroupManager.groupedDisplayName((KeyMapping) (Object) this);
        // A null result means no grouped name applies, and vanilla builds the text.
        if (groupedName != null) {
            cir.setReturnValue(groupedName);
        }
    }

    @Inject(method = "same", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$same(KeyMapping other, CallbackInfoReturnable<Boolean> cir) {
        KeyMapping self = (KeyMapping) (Object) this;
        // Falls through to vanilla when this mapping is unbound or the two keys differ; only
        // identical keys are judged by group.
        if (self.getKey().equals(InputConstants.f_84822_) || !self.getKey().equals(other.getKey())) {
            return;
        }

        // Two mappings on the same key conflict only when conflictsByGroup says so.
        cir.setReturnValue(KeybindGroupManager.conflictsByGroup(self, other));
    }

    @Inject(method = "isDefault", at = @At("HEAD"), cancellable = true)
    private void betterKeybinds$isDefault(CallbackInfoReturnable<Boolean> cir) {
        KeyMapping self = (KeyMapping) (Object) this;
        // Groupable mappings outside DEFAULT_GROUP never count as default, whatever key they hold.
        if (KeybindGroupManager.isGroupable(self) && KeybindGroupManager.getGroup(self) != KeybindGroupManager.DEFAULT_GROUP) {
            cir.setReturnValue(false);
        }
    }

    /**
     * remap is false because setKeyModifierAndCode is a Forge method with no vanilla mapped name.
     */
    @Inject(method = "setKeyModifierAndCode", at = @At("TAIL"), remap = false)
    private void betterKeybinds$setKeyModifierAndCode(KeyModifier keyModifier, InputConstants.Key keyCode, CallbackInfo ci) {
        KeybindGroupManager.resetGroupIfDefault((KeyMapping) (Object) this, keyModifier, keyCode);
    }
}
