// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class InputConstants {
    /**
     * The GLFW key codes held now: pressed and not yet released, as the client has seen them.
     */
    public static final Set<Integer> HELD_KEYS = new HashSet<>();
    private static final Map<Integer, String> KEY_NAMES = Map.of(-1, "Not Bound", 32, "Space", 256, "Escape",
            340, "Left Shift", 341, "Left Control", 342, "Left Alt");
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    public static Key m_84827_(int keyCode, int scanCode) {
        return Type.KEYSYM.m_84895_(keyCode);
    }

    public static boolean isKeyDown(int keyCode) {
        return HELD_KEYS.contains(keyCode);
    }

    public enum Type {
        KEYSYM,
        MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /**
         * Keys are cached, so one type and code always give the same Key.
         */
        public Key m_84895_(int code) {
            return keys.computeIfAbsent(code, value -> new Key(this, value));
        }
    }

    public static final class Key {
        private final Type type;
        private final int code;

        private Key(Type type, int code) {
            this.type = type;
            this.code = code;
        }

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return code;
        }

        /**
         * A printable key shows its character in lower case, others their name.
         */
        public Component m_84875_() {
            if (type == Type.MOUSE) return Component.m_237113_("Button " + (code + 1));
            if (code > 32 && code < 97) return Component.m_237113_(String.valueOf((char) Character.toLowerCase(code)));
            if (code >= 290 && code <= 314) return Component.m_237113_("F" + (code - 289));
            if (code >= 320 && code <= 329) return Component.m_237113_("Keypad " + (code - 320));
            return Component.m_237113_(KEY_NAMES.getOrDefault(code, "Key " + code));
        }
    }
}
