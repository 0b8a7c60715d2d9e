/*
 * Client-side event handlers that split key mappings into numbered groups, with all shared state
 * held in KeybindGroupManager's statics. In game, numpad 1–9 selects the current group, and other
 * key input is rerouted so that only mappings in that group respond. Mouse presses bound only in
 * other groups are cancelled. On the keybind screen, numpad 1–9 picks the group for the mapping
 * awaiting input, and a conflict check decides whether the new input is stored. An overlay pass
 * draws the current group number.
 */
package com.lorvavo.better.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BetterKeybindsClient {

    /**
     * Runs at HIGHEST priority and returns early while f_91080_ is set or f_91066_ is null. Action
     * 1 is a GLFW press and 0 is a release, so repeats (2) are neither group switches nor
     * rerouted.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null || mc.f_91066_ == null) return;

        int keyCode = event.getKey();
        if (event.getAction() == 1 && KeybindGroupManager.isNumpadGroupKey(keyCode)) {
            // Returning here makes a numpad group press change the group without also being
            // rerouted as ordinary input; for example, keypad 323 selects group 3.
            KeybindGroupManager.setCurrentGroup(KeybindGroupManager.groupFromNumpad(keyCode));
            return;
        }
        if (event.getAction() == 1 || event.getAction() == 0) {
            InputConstants.Key key = InputConstants.m_84827_(keyCode, event.getScanCode());
            KeybindGroupManager.rerouteKeyboardInput(key, event.getAction() == 1);
        }
    }

    /**
     * Only presses are checked. When the button is used by groupable mappings outside the current
     * group and by no protected one, those mappings are forced up with cleared clicks and the
     * event is cancelled. Releases always pass through.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onMouseButtonPre(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null || mc.f_91066_ == null) return;

        if (event.getAction() == 1 && KeybindGroupManager.shouldSuppressRawInput(
                InputConstants.Type.MOUSE.m_84895_(event.getButton()))) {
            KeybindGroupManager.rerouteKeyboardInput(InputConstants.Type.MOUSE.m_84895_(event.getButton()), false);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onScreenGroupSwitch(ScreenEvent.KeyPressed.Pre event) {
        // A keybind screen with a mapping in f_193975_ is left to onKeyBindScreenKeyPressed. On
        // any other screen, numpad 1–9 switches the current group and the press is cancelled.
        if (event.getScreen() instanceof KeyBindsScreen keyBindsScreen && keyBindsScreen.f_193975_ != null) return;

        int keyCode = event.getKeyCode();
        if (KeybindGroupManager.isNumpadGroupKey(keyCode)) {
            KeybindGroupManager.setCurrentGroup(KeybindGroupManager.groupFromNumpad(keyCode));
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onKeyBindScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (!(event.getScreen() instanceof KeyBindsScreen keyBindsScreen) || keyBindsScreen.f_193975_ == null) return;

        int keyCode = event.getKeyCode();
        if (KeybindGroupManager.isNumpadGroupKey(keyCode)) {
            // Numpad 1–9 chooses the group for the binding being set instead of binding the keypad
            // key, and the mapping stays selected for the next press.
            KeybindGroupManager.setPendingBindingGroup(KeybindGroupManager.groupFromNumpad(keyCode));
            event.setCanceled(true);
            return;
        }
        // Keypad 0 (320) is not a group key but is still swallowed, so no keypad digit can be
        // bound.
        if (KeybindGroupManager.isAnyNumpadNumberKey(keyCode)) {
            event.setCanceled(true);
            return;
        }

        KeyMapping selectedKey = keyBindsScreen.f_193975_;
        // Escape (GLFW 256) stores f_84822_ instead of its own key and gets no modifier below.
        InputConstants.Key selectedInput = keyCode == 256
                ? InputConstants.f_84822_
                : InputConstants.m_84827_(keyCode, event.getScanCode());

        // On a conflict the mapping keeps its old input and stays selected, and the pending group
        // is not consumed, so another key can be tried.
        KeybindGroupManager.ConflictInfo conflict = KeybindGroupManager.findConflict(selectedKey, selectedInput);
        if (conflict != null) {
            showConflictMessage(conflict);
            event.setCanceled(true);
            return;
        }

        KeyModifier keyModifier = keyCode == 256 ? KeyModifier.NONE : KeyModifier.getActiveModifier();
        selectedKey.setKeyModifierAndCode(keyModifier, selectedInput);
        Minecraft.m_91087_().f_91066_.m_92159_(selectedKey, selectedInput);
        // An unbound mapping falls back to the default group and leaves the pending group set for
        // the next binding; so does a lone modifier, for the key that completes the combination.
        KeybindGroupManager.setGroup(selectedKey, selectedInput == InputConstants.f_84822_
                ? KeybindGroupManager.DEFAULT_GROUP
                : KeyModifier.isKeyCodeModifier(selectedInput)
                ? KeybindGroupManager.getPendingBindingGroup(selectedKey)
                : KeybindGroupManager.consumePendingBindingGroup(selectedKey));

        // A lone modifier keeps the mapping selected so that the next key completes the
        // combination. For Ctrl then R, Ctrl keeps the pending group, and R consumes it and ends
        // the selection.
        if (!KeyModifier.isKeyCodeModifier(selectedKey.getKey())) {
            keyBindsScreen.f_193975_ = null;
        }
        keyBindsScreen.f_193976_ = Util.m_137550_();
        KeyMapping.m_90854_();
        event.setCanceled(true);
    }

    /**
     * Mouse buttons always bind with no modifier and always end the selection. The pending group
     * is consumed here too, so a numpad choice made earlier applies.
     */
    @SubscribeEvent
    public void onKeyBindScreenMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof KeyBindsScreen keyBindsScreen) || keyBindsScreen.f_193975_ == null) return;

        KeyMapping selectedKey = keyBindsScreen.f_193975_;
        InputConstants.Key selectedInput = InputConstants.Type.MOUSE.m_84895_(event.getButton());

        KeybindGroupManager.ConflictInfo conflict = KeybindGroupManager.findConflict(selectedKey, selectedInput);
        if (conflict != null) {
            showConflictMessage(conflict);
            event.setCanceled(true);
            return;
        }

        selectedKey.setKeyModifierAndCode(KeyModifier.NONE, selectedInput);
        Minecraft.m_91087_().f_91066_.m_92159_(selectedKey, selectedInput);
        KeybindGroupManager.setGroup(selectedKey, KeybindGroupManager.consumePendingBindingGroup(selectedKey));

        keyBindsScreen.f_193975_ = null;
        keyBindsScreen.f_193976_ = Util.m_137550_();
        KeyMapping.m_90854_();
        event.setCanceled(true);
    }

    /**
     * Draws only after the vanilla HOTBAR overlay, and not while f_92062_ is set or f_91074_ is
     * null.
     */
    @SubscribeEvent
    public void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;

        var font = mc.f_91062_;
        // Text size follows the window's m_85446_() with a floor of 12. For 480, scaleTarget is 32
        // and scale is about 3.56. For 120, 120/15 = 8 is raised to 12, giving a scale of about
        // 1.33.
        int scaleTarget = Math.max(12, event.getWindow().m_85446_() / 15);
        float scale = scaleTarget / 9.0F;
        String indicator = Component.m_237110_("better_keybinds.current_group",
                KeybindGroupManager.getCurrentGroup()).getString();

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, 1.0F);
        // Coordinates are divided by scale so that, once scaled, the text starts 6 units from the
        // left and scaleTarget + 6 units above the bottom.
        font.m_92883_(poseStack, indicator, 6.0F / scale,
                (event.getWindow().m_85446_() - scaleTarget - 6.0F) / scale, 0xFFFFFF);
        poseStack.m_85849_();
    }

    /**
     * Names the conflicting mapping by its translated m_90860_() string and uses a separate
     * wording when that mapping is protected. The message goes to f_91065_, and also to f_91074_
     * when that is present.
     */
    private void showConflictMessage(KeybindGroupManager.ConflictInfo conflict) {
        String keyName = Component.m_237115_(conflict.keyMapping().m_90860_()).getString();
        Component message = conflict.protectedKey()
                ? Component.m_237113_("该按键与不可换组按键" + keyName + "冲突")
                : Component.m_237113_("该按键与" + keyName + "冲突");

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91065_.m_93063_(message, false);
        if (mc.f_91074_ != null) mc.f_91074_.m_5661_(message, false);
    }
}
