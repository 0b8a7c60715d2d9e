// Stand-in for the host (Minecraft's client start): boots Mixin, starts the mod as Forge would, then
// reads one command a line from standard input and prints what the game shows.
package net.minecraft.client.main;

import com.lorvavo.better.keybinds.BetterKeybinds;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.function.IntConsumer;

import launch.GameLaunchService;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Main {
    public static void main(String[] args) throws Exception {
        ClassLoader gameLoader = GameLaunchService.boot("better_keybinds.mixins.json");
        gameLoader.loadClass(Main.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    /**
     * Runs inside the game's class loader.
     */
    public static void run(String[] args) throws IOException {
        int gameDir = Arrays.asList(args).indexOf("--gameDir");
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft minecraft = new Minecraft(new File(gameDir < 0 ? "." : args[gameDir + 1]));
        minecraft.f_91069_.mkdirs();
        new BetterKeybinds();
        KeyboardHandler keyboardHandler = new KeyboardHandler();
        MouseHandler mouseHandler = new MouseHandler();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "key" -> input(words, action -> {
                    int keyCode = Integer.parseInt(words[1]);
                    // Like GLFW, the held keys change before the event is handled.
                    if (action == 0) InputConstants.HELD_KEYS.remove(keyCode);
                    else InputConstants.HELD_KEYS.add(keyCode);
                    keyboardHandler.keyPress(0L, keyCode, 0, action, 0);
                });
                case "mouse" -> input(words, action -> mouseHandler.onPress(0L, Integer.parseInt(words[1]), action, 0));
                case "screen" -> {
                    minecraft.f_91080_ = switch (words[1]) {
                        case "keybinds" -> new KeyBindsScreen();
                        case "other" -> new Screen();
                        default -> null;
                    };
                    // The game reads the held keys again when it takes input back.
                    if (minecraft.f_91080_ == null) KeyMapping.setAll();
                }
                case "select" -> {
                    if (minecraft.f_91080_ instanceof KeyBindsScreen screen) screen.f_193975_ = mapping(words[1]);
                }
                case "reset" -> {
                    KeyMapping mapping = mapping(words[1]);
                    mapping.setKeyModifierAndCode(mapping.getDefaultKeyModifier(), mapping.m_90861_());
                    KeyMapping.m_90854_();
                }
                case "tick" -> {
                    for (KeyMapping mapping : minecraft.f_91066_.f_92059_) {
                        if (mapping.isDown()) System.out.println("down " + mapping.m_90860_());
                        while (mapping.consumeClick()) System.out.println("click " + mapping.m_90860_());
                    }
                }
                case "list" -> {
                    for (KeyMapping mapping : minecraft.f_91066_.f_92059_) {
                        boolean conflict = !mapping.m_90862_() && Arrays.stream(minecraft.f_91066_.f_92059_)
                                .anyMatch(other -> other != mapping && mapping.same(other));
                        System.out.println(mapping.m_90860_() + " " + mapping.getTranslatedKeyMessage().getString()
                                + (mapping.isDefault() ? "" : " changed") + (conflict ? " conflict" : ""));
                    }
                }
                case "render" -> {
                    Window window = new Window(Integer.parseInt(words[1]));
                    for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, new PoseStack(), overlay));
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Runs one GLFW action, or with none a press and then a release.
     */
    private static void input(String[] words, IntConsumer handler) {
        if (words.length > 2) {
            handler.accept(Integer.parseInt(words[2]));
        } else {
            handler.accept(1);
            handler.accept(0);
        }
    }

    private static KeyMapping mapping(String name) {
        for (KeyMapping mapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (mapping.m_90860_().equals(name)) return mapping;
        }
        throw new IllegalArgumentException("No mapping " + name);
    }
}
