/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the heightmap kinds the mod asks for. */
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE
    }
}
