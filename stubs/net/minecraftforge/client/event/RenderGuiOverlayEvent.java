// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent {
    /**
     * Posted after one HUD overlay is drawn.
     */
    public static class Post extends Event {
        private final Window window;
        private final PoseStack poseStack;
        private final VanillaGuiOverlay overlay;

        public Post(Window window, PoseStack poseStack, VanillaGuiOverlay overlay) {
            this.window = window;
            this.poseStack = poseStack;
            this.overlay = overlay;
        }

        public Window getWindow() {
            return window;
        }

        public PoseStack getPoseStack() {
            return poseStack;
        }

        public VanillaGuiOverlay getOverlay() {
            return overlay;
        }
    }
}
