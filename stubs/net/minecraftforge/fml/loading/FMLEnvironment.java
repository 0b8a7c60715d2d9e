// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * The side the game runs on; the stand-in client sets it at its start.
     */
    public static Dist dist;
}
