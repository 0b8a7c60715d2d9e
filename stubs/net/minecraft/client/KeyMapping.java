// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * Minecraft's key mapping with Forge's key modifier.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private KeyModifier keyModifier = KeyModifier.NONE;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Key defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.key = defaultKey;
        ALL.put(name, this);
        m_90854_();
    }

    /**
     * Counts a click on one mapping bound to the key.
     */
    public static void click(InputConstants.Key key) {
        List<KeyMapping> mappings = MAP.get(key);
        if (mappings != null) mappings.get(0).clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
            mapping.m_7249_(down);
        }
    }

    /**
     * Sets each keyboard mapping from the keys held now.
     */
    public static void setAll() {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key.m_84868_() == InputConstants.Type.KEYSYM && mapping.key != InputConstants.f_84822_) {
                mapping.m_7249_(InputConstants.isKeyDown(mapping.key.m_84873_()));
            }
        }
    }

    /**
     * Rebuilds the lookup from key to its mappings.
     */
    public static void m_90854_() {
        MAP.clear();
        for (KeyMapping mapping : ALL.values()) {
            MAP.computeIfAbsent(mapping.key, key -> new ArrayList<>()).add(mapping);
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) {
        isDown = down;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key m_90861_() {
        return defaultKey;
    }

    public boolean m_90862_() {
        return key == InputConstants.f_84822_;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public KeyModifier getDefaultKeyModifier() {
        return KeyModifier.NONE;
    }

    public void setKeyModifierAndCode(KeyModifier keyModifier, InputConstants.Key key) {
        this.keyModifier = keyModifier;
        this.key = key;
    }

    public Component getTranslatedKeyMessage() {
        return key.m_84875_();
    }

    public boolean same(KeyMapping other) {
        return key == other.key;
    }

    public boolean isDefault() {
        return key == defaultKey && keyModifier == getDefaultKeyModifier();
    }
}
