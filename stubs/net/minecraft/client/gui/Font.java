// Stand-in for the host (Minecraft): only what the mod calls, doing the plain host work.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    /**
     * Prints the text and where it lands on the screen once the pose's scale is applied.
     */
    public void m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
        float[] scale = poseStack.scale();
        System.out.printf("text %s at %.1f,%.1f scale %.2f%n", text, x * scale[0], y * scale[1], scale[1]);
    }
}
