// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Component {
    private static Map<?, ?> language;
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public static Component m_237115_(String key) {
        return m_237110_(key);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    /**
     * A translatable text resolves from the mod's en_us language file; an unknown key shows as
     * itself.
     */
    public String getString() {
        if (args == null) return text;
        if (language == null) {
            // Reads only this mod's en_us file; Minecraft uses the chosen game language.
            try (Reader reader = new InputStreamReader(Component.class.getResourceAsStream(
                    "/assets/better_keybinds/lang/en_us.json"), StandardCharsets.UTF_8)) {
                language = new Gson().fromJson(reader, Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Object pattern = language.get(text);
        return pattern == null ? text : String.format((String) pattern, args);
    }
}
