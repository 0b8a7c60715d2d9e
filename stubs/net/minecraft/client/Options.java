// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public boolean f_92062_;
    public final KeyMapping[] f_92059_;

    public Options() {
        String[] names = {"key.forward", "key.left", "key.back", "key.right", "key.jump", "key.sneak",
                "key.sprint", "key.inventory", "key.drop", "key.chat"};
        int[] keyCodes = {87, 65, 83, 68, 32, 340, 341, 69, 81, 84};
        f_92059_ = new KeyMapping[names.length + 11];
        for (int i = 0; i < names.length; i++) {
            f_92059_[i] = new KeyMapping(names[i], InputConstants.Type.KEYSYM.m_84895_(keyCodes[i]));
        }
        f_92059_[10] = new KeyMapping("key.attack", InputConstants.Type.MOUSE.m_84895_(0));
        f_92059_[11] = new KeyMapping("key.use", InputConstants.Type.MOUSE.m_84895_(1));
        for (int i = 1; i <= 9; i++) {
            f_92059_[11 + i] = new KeyMapping("key.hotbar." + i, InputConstants.Type.KEYSYM.m_84895_(48 + i));
        }
    }

    public void m_92159_(KeyMapping keyMapping, InputConstants.Key key) {
        keyMapping.m_90848_(key);
    }
}
