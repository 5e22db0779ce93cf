/*
 * Stand-in for Forge (not served here): the side the game runs as and its game folder, both set by
 * the launcher before it loads the mod. Runs and tests keep the game folder under target/.
 */
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    public static Path gameDir = Path.of("target", "run");

    private FMLEnvironment() {
    }
}
