package com.lorvavo.better.keybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Feeds commands to the stand-in client as the README's start command does, each run with fresh
 * classes, and reads what it prints.
 */
class BetterKeybindsTest {
    private static final String HUD = "text Key group %d at 6.0,442.0 scale 3.56";
    private static final String BIND_DROP_TO_E_IN_2 = "screen keybinds\nselect key.drop\nkey 322\nkey 69\n";

    @TempDir
    Path gameDir;

    private List<String> run(String commands) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[]{"--gameDir", gameDir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private List<String> list(String commands, String... names) throws Exception {
        return run(commands + "list\n").stream()
                .filter(line -> List.of(names).contains(line.split(" ")[0])).toList();
    }

    @Test
    void keypadSwitchesGroupInGameAndOnScreens() throws Exception {
        assertEquals(List.of(HUD.formatted(2), HUD.formatted(3), HUD.formatted(3)),
                run("key 322\nrender 480\nscreen other\nkey 323\nrender 480\nkey 320\nscreen none\nkey 320\nrender 480\n"));
    }

    @Test
    void hudIsSizedToWindowAndHiddenWithF1() throws Exception {
        assertEquals(List.of(HUD.formatted(1), "text Key group 1 at 6.0,72.0 scale 1.33"),
                run("render 480\nrender 90\nkey 290\nrender 480\n"));
    }

    @Test
    void sharedKeyDrivesOnlyTheActiveGroupAndProtectedMappingsAlways() throws Exception {
        assertEquals(List.of("click key.inventory", "down key.forward", "click key.forward", "down key.drop", "click key.drop"),
                run(BIND_DROP_TO_E_IN_2 + "screen none\nkey 69\ntick\nkey 322\nkey 69 1\nkey 87 1\ntick\n"));
    }

    @Test
    void pressBoundOnlyInOtherGroupsNeverReachesTheGame() throws Exception {
        assertEquals(List.of(HUD.formatted(1)), run("screen keybinds\nselect key.chat\nkey 322\nkey 290\n"
                + "screen none\nkey 290\nrender 480\nkey 322\nkey 290\nrender 480\n"));
    }

    @Test
    void bindsInThePickedGroupOnKeyBindsScreen() throws Exception {
        assertEquals(List.of("key.drop 2-E changed", "key.use 4-Button 3 changed"),
                list(BIND_DROP_TO_E_IN_2 + "select key.use\nkey 324\nmouse 2\n", "key.drop", "key.use"));
    }

    @Test
    void bindingKeysKeypadZeroEscapeAndLoneModifier() throws Exception {
        // Keypad 0 is swallowed and Escape unbinds into group 1; the picked group 5 waits for the
        // combination that Alt starts and K completes.
        assertEquals(List.of("key.drop Not Bound changed", "key.chat 5-K changed"), list("screen keybinds\n"
                + "select key.drop\nkey 325\nkey 320\nkey 256\nselect key.chat\nkey 342 1\nkey 75\n", "key.drop", "key.chat"));
        assertEquals(List.of("key.chat=5", "key.drop=1"),
                Files.readAllLines(gameDir.resolve("better_keybinds_groups.txt")).stream().sorted().toList());
    }

    @Test
    void conflictsAreRefusedInTheSameGroupAndWithProtectedMappings() throws Exception {
        assertEquals(List.of("overlay 该按键与key.inventory冲突", "chat 该按键与key.inventory冲突",
                "overlay 该按键与不可换组按键key.forward冲突", "chat 该按键与不可换组按键key.forward冲突",
                "overlay 该按键与不可换组按键key.jump冲突", "chat 该按键与不可换组按键key.jump冲突",
                "key.jump Space", "key.drop 2-E changed"), list("screen keybinds\nselect key.drop\nkey 69\nkey 87\n"
                + "select key.jump\nkey 69\nselect key.drop\nkey 322\nkey 69\n", "overlay", "chat", "key.jump", "key.drop"));
    }

    @Test
    void protectedMappingIsNeverGrouped() throws Exception {
        assertEquals(List.of("key.jump j changed"), list("screen keybinds\nselect key.jump\nkey 323\nkey 74\n", "key.jump"));
        assertFalse(Files.readString(gameDir.resolve("better_keybinds_groups.txt")).contains("key.jump"));
    }

    @Test
    void labelsFollowTheGroupAndResetReturnsToGroupOne() throws Exception {
        assertEquals(List.of("key.inventory 1-E", "key.drop 2-E changed", "key.chat 3-T changed",
                "key.inventory 1-E", "key.drop 1-Q", "key.chat 3-T changed"), list(BIND_DROP_TO_E_IN_2
                + "select key.chat\nkey 323\nkey 84\nlist\nreset key.drop\n", "key.inventory", "key.drop", "key.chat"));
    }

    @Test
    void groupsPersistAcrossStarts() throws Exception {
        run(BIND_DROP_TO_E_IN_2);
        assertEquals(List.of("key.drop 2-Q changed"), list("", "key.drop"));
    }

    @Test
    void badSaveFileLinesAreSkippedOrClampedAndNonNumericDropsTheFile() throws Exception {
        Path file = gameDir.resolve("better_keybinds_groups.txt");
        Files.writeString(file, "key.drop=3\n=4\nkey.chat=\nkey.inventory=12\nkey.use=0\n");
        assertEquals(List.of("key.inventory 9-E changed", "key.drop 3-Q changed", "key.chat 1-T", "key.use 1-Button 2"),
                list("", "key.inventory", "key.drop", "key.chat", "key.use"));
        Files.writeString(file, "key.drop=3\nkey.chat=x\n");
        assertEquals(List.of("key.drop 1-Q"), list("", "key.drop"));
    }
}
