/*
 * Mixin accessors that read KeyMapping's static ALL map and write a mapping's clickCount field.
 */
package com.lorvavo.better.keybinds.mixin;

import java.util.Map;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("ALL")
    static Map<String, KeyMapping> betterKeybinds$getAll() {
        // Placeholder body; Mixin supplies the real body when it applies the accessor.
        throw new AssertionError();
    }

    @Accessor("clickCount")
    void betterKeybinds$setClickCount(int clickCount);
}
