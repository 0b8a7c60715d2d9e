/*
 * Holds the grouping state that the input handlers share: a map from mapping name to a group from
 * 1 to 9, the current group, and a pending group for the next binding. Mappings named in
 * UNGROUPED_KEYS are protected, belonging to no group and conflicting with any mapping on the same
 * input. The map is read from a text file in f_91069_ on first use by getGroup or setGroup, and
 * the whole file is rewritten after each setGroup. Conflict checks and rerouting walk every
 * mapping from KeyMappingAccessor and compare its group with the pending or current group.
 */
package com.lorvavo.better.keybinds.client;

import com.lorvavo.better.keybinds.mixin.KeyMappingAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

public final class KeybindGroupManager {
    public static final int DEFAULT_GROUP = 1;
    public static final int MIN_GROUP = 1;
    public static final int MAX_GROUP = 9;
    private static final String SAVE_FILE = "better_keybinds_groups.txt";

    /**
     * Matched against m_90860_(). A listed mapping is never kept in groups and always reports
     * DEFAULT_GROUP.
     */
    private static final Set<String> UNGROUPED_KEYS = Set.of(
            "key.forward",
            "key.back",
            "key.left",
            "key.right",
            "key.jump",
            "key.sprint",
            "key.sneak",
            "key.hotbar.1",
            "key.hotbar.2",
            "key.hotbar.3",
            "key.hotbar.4",
            "key.hotbar.5",
            "key.hotbar.6",
            "key.hotbar.7",
            "key.hotbar.8",
            "key.hotbar.9"
    );

    /**
     * Maps a mapping name to its group, clamped on load, put and save. A mapping with no entry is
     * in DEFAULT_GROUP.
     */
    private static final Map<String, Integer> groups = new HashMap<>();
    private static boolean loaded;
    private static int currentGroup = DEFAULT_GROUP;
    /**
     * The group chosen on the keybind screen for the next binding. Consuming it resets it to
     * DEFAULT_GROUP.
     */
    private static int pendingBindingGroup = DEFAULT_GROUP;

    private KeybindGroupManager() {
    }

    public record ConflictInfo(KeyMapping keyMapping, boolean protectedKey) {
    }

    public static int getCurrentGroup() {
        return currentGroup;
    }

    public static void setCurrentGroup(int group) {
        currentGroup = clampGroup(group);
    }

    /**
     * Yields DEFAULT_GROUP for a protected or null mapping and resets the pending group in every
     * case, so one numpad choice applies to only one binding.
     */
    public static int consumePendingBindingGroup(KeyMapping keyMapping) {
        int group = isGroupable(keyMapping) ? pendingBindingGroup : DEFAULT_GROUP;
        pendingBindingGroup = DEFAULT_GROUP;
        return group;
    }

    public static void setPendingBindingGroup(int group) {
        pendingBindingGroup = clampGroup(group);
    }

    public static int getPendingBindingGroup(KeyMapping keyMapping) {
        return isGroupable(keyMapping) ? pendingBindingGroup : DEFAULT_GROUP;
    }

    public static boolean isGroupable(KeyMapping keyMapping) {
        return keyMapping != null && !UNGROUPED_KEYS.contains(keyMapping.m_90860_());
    }

    public static boolean isProtectedKey(KeyMapping keyMapping) {
        return keyMapping != null && UNGROUPED_KEYS.contains(keyMapping.m_90860_());
    }

    public static int getGroup(KeyMapping keyMapping) {
        ensureLoaded();
        if (!isGroupable(keyMapping)) return DEFAULT_GROUP;
        return clampGroup(groups.getOrDefault(keyMapping.m_90860_(), DEFAULT_GROUP));
    }

    /**
     * A protected mapping has any stored entry removed instead of updated. Every call rewrites the
     * save file.
     */
    public static void setGroup(KeyMapping keyMapping, int group) {
        if (keyMapping == null) return;
        ensureLoaded();
        if (isGroupable(keyMapping)) groups.put(keyMapping.m_90860_(), clampGroup(group));
        else groups.remove(keyMapping.m_90860_());
        save();
    }

    /**
     * Does nothing before the map has been loaded. Otherwise, when the new input equals m_90861_()
     * and the modifier equals the default one, the mapping returns to DEFAULT_GROUP.
     */
    public static void resetGroupIfDefault(KeyMapping keyMapping, KeyModifier newModifier, InputConstants.Key newCode) {
        if (!loaded || keyMapping == null) return;
        if (keyMapping.m_90861_().equals(newCode) && keyMapping.getDefaultKeyModifier() == newModifier) {
            setGroup(keyMapping, DEFAULT_GROUP);
        }
    }

    /**
     * The same input conflicts unless both mappings are groupable and in different groups. R in
     * groups 1 and 2 does not conflict, but R in group 2 does conflict with R on a protected
     * mapping. A left side bound to f_84822_ never conflicts.
     */
    public static boolean conflictsByGroup(KeyMapping left, KeyMapping right) {
        if (left.getKey().equals(InputConstants.f_84822_)) return false;
        if (!left.getKey().equals(right.getKey())) return false;
        if (isGroupable(left) && isGroupable(right)) return getGroup(left) == getGroup(right);
        return true;
    }

    public static boolean conflictsWithProtectedKey(KeyMapping selectedKey, InputConstants.Key selectedInputCode) {
        ConflictInfo conflict = findConflict(selectedKey, selectedInputCode);
        return conflict != null && conflict.protectedKey();
    }

    /**
     * Other mappings on the same input are compared with the pending group, which the binding is
     * about to take. Mappings are checked in iteration order: a protected match is reported first,
     * then a protected selected mapping reports itself, and otherwise a match in the same group is
     * reported. Binding to f_84822_ never conflicts.
     */
    public static ConflictInfo findConflict(KeyMapping selectedKey, InputConstants.Key selectedInputCode) {
        if (selectedInputCode == InputConstants.f_84822_) return null;
        int selectedGroup = getPendingBindingGroup(selectedKey);
        for (KeyMapping keyMapping : allKeyMappings()) {
            if (keyMapping == selectedKey) continue;
            if (keyMapping.getKey().equals(InputConstants.f_84822_)) continue;
            if (!keyMapping.getKey().equals(selectedInputCode)) continue;
            if (isProtectedKey(keyMapping)) return new ConflictInfo(keyMapping, true);
            if (isProtectedKey(selectedKey)) return new ConflictInfo(selectedKey, true);
            if (isGroupable(keyMapping) && getGroup(keyMapping) == selectedGroup) {
                return new ConflictInfo(keyMapping, false);
            }
        }
        return null;
    }

    public static boolean isBlockedInCurrentGroup(KeyMapping keyMapping) {
        return isGroupable(keyMapping) && getGroup(keyMapping) != currentGroup;
    }

    /**
     * Returns true only when at least one groupable mapping uses the input, none of them is in the
     * current group, and no protected mapping uses it. With current group 1 and F bound only in
     * group 2, the result is true; adding a group 1 mapping on F makes it false.
     */
    public static boolean shouldSuppressRawInput(InputConstants.Key inputCode) {
        if (inputCode == InputConstants.f_84822_) return false;
        if (isAnyNumpadNumberKey(inputCode.m_84873_())) return false;
        boolean hasGroupedBinding = false;
        for (KeyMapping keyMapping : allKeyMappings()) {
            if (keyMapping.getKey().equals(InputConstants.f_84822_)) continue;
            if (!keyMapping.getKey().equals(inputCode)) continue;
            if (isProtectedKey(keyMapping)) return false;
            if (isGroupable(keyMapping)) {
                hasGroupedBinding = true;
                if (getGroup(keyMapping) == currentGroup) return false;
            }
        }
        return hasGroupedBinding;
    }

    // GLFW keypad codes: 320 is keypad 0, and 321..329 are keypad 1..9.
    public static boolean isNumpadGroupKey(int keyCode) {
        return keyCode >= 321 && keyCode <= 329;
    }

    public static boolean isAnyNumpadNumberKey(int keyCode) {
        return keyCode >= 320 && keyCode <= 329;
    }

    /**
     * Keypad 321 gives group 1 and 329 gives group 9. Keypad 320 would give 0, which the group
     * setters clamp to 1.
     */
    public static int groupFromNumpad(int keyCode) {
        return keyCode - 320;
    }

    /**
     * Yields null for protected mappings and when m_90862_() is true. Otherwise it gives a label
     * like 3-R for a mapping in group 3 on key r, with single-character key names uppercased.
     */
    public static Component groupedDisplayName(KeyMapping keyMapping) {
        if (!isGroupable(keyMapping)) return null;
        if (keyMapping.m_90862_()) return null;
        String keyName = keyMapping.getKey().m_84875_().getString();
        if (keyName.length() == 1) keyName = keyName.toUpperCase(Locale.ROOT);
        return Component.m_237113_(getGroup(keyMapping) + "-" + keyName);
    }

    /**
     * Protected mappings are left untouched. With current group 2 and R bound in groups 1 and 2, a
     * press sets group 1 up with 0 clicks and group 2 down with 1 click. The release sets both up,
     * clearing group 1's count and keeping group 2's.
     */
    public static void rerouteKeyboardInput(InputConstants.Key inputCode, boolean down) {
        if (inputCode == InputConstants.f_84822_) return;
        for (KeyMapping keyMapping : allKeyMappings()) {
            if (!isGroupable(keyMapping) || !keyMapping.getKey().equals(inputCode)) continue;
            // Only mappings in the active group go down, and a release keeps their queued click;
            // the rest are forced up with their click count cleared, so no queued click reaches
            // them.
            boolean allow = down && getGroup(keyMapping) == currentGroup;
            keyMapping.m_7249_(allow);
            if (allow || getGroup(keyMapping) != currentGroup) {
                ((KeyMappingAccessor) keyMapping).betterKeybinds$setClickCount(allow ? 1 : 0);
            }
        }
    }

    /**
     * Current-group and protected mappings keep their state; only groupable mappings in other
     * groups are forced up with no clicks.
     */
    public static void rerouteAll() {
        for (KeyMapping keyMapping : allKeyMappings()) {
            if (isGroupable(keyMapping) && getGroup(keyMapping) != currentGroup) {
                keyMapping.m_7249_(false);
                ((KeyMappingAccessor) keyMapping).betterKeybinds$setClickCount(0);
            }
        }
    }

    /**
     * Each line has the form name=group. Lines without '=', or with an empty name or value, are
     * skipped, and values are clamped. A read error or non-numeric value discards every entry read
     * so far, which leaves every mapping in DEFAULT_GROUP.
     */
    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        Path path = savePath();
        if (path == null || !Files.exists(path)) return;
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals <= 0 || equals == line.length() - 1) continue;
                groups.put(line.substring(0, equals), clampGroup(Integer.parseInt(line.substring(equals + 1))));
            }
        } catch (IOException | NumberFormatException ignored) {
            groups.clear();
        }
    }

    /**
     * Replaces the file with the whole map. A failed write is ignored, and the map in memory is
     * unchanged.
     */
    private static void save() {
        Path path = savePath();
        if (path == null) return;
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Integer> entry : groups.entrySet()) {
                writer.write(entry.getKey());
                writer.write('=');
                writer.write(Integer.toString(clampGroup(entry.getValue())));
                writer.newLine();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Null when m_91087_() returns null, in which case loading and saving are skipped.
     */
    private static Path savePath() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null ? null : mc.f_91069_.toPath().resolve(SAVE_FILE);
    }

    private static Collection<KeyMapping> allKeyMappings() {
        return KeyMappingAccessor.betterKeybinds$getAll().values();
    }

    /**
     * Keeps groups within 1 to 9: -3 becomes 1, 12 becomes 9 and 5 stays 5.
     */
    private static int clampGroup(int group) {
        return group < MIN_GROUP ? MIN_GROUP : Math.min(group, MAX_GROUP);
    }
}
