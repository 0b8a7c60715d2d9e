// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

public enum KeyModifier {
    /**
     * Forge's CONTROL uses the Command keys on macOS; this always uses Control.
     */
    CONTROL(341, 345),
    SHIFT(340, 344),
    ALT(342, 346),
    NONE;

    private final int[] keyCodes;

    KeyModifier(int... keyCodes) {
        this.keyCodes = keyCodes;
    }

    /**
     * The first modifier whose key is held now, else NONE.
     */
    public static KeyModifier getActiveModifier() {
        for (KeyModifier modifier : values()) {
            for (int keyCode : modifier.keyCodes) {
                if (InputConstants.isKeyDown(keyCode)) return modifier;
            }
        }
        return NONE;
    }

    public static boolean isKeyCodeModifier(InputConstants.Key key) {
        for (KeyModifier modifier : values()) {
            for (int keyCode : modifier.keyCodes) {
                if (key.m_84873_() == keyCode) return true;
            }
        }
        return false;
    }
}
