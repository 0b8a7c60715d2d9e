/*
 * Mod entry point whose constructor registers a BetterKeybindsClient instance on the Forge event
 * bus, only on the client side, to handle input, screen and overlay events.
 */
package com.lorvavo.better.keybinds;

import com.lorvavo.better.keybinds.client.BetterKeybindsClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod(BetterKeybinds.MOD_ID)
public class BetterKeybinds {
    public static final String MOD_ID = "better_keybinds";

    public BetterKeybinds() {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                MinecraftForge.EVENT_BUS.register(new BetterKeybindsClient()));
    }
}
