/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a biome, with what falls in it when it rains. */
package net.minecraft.world.level.biome;

public final class Biome {
    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }

    private final Precipitation precipitation;

    public Biome(Precipitation precipitation) {
        this.precipitation = precipitation;
    }

    public Precipitation m_47530_() {
        return precipitation;
    }
}
