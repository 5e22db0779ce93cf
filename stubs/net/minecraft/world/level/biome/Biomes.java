/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the keys of the vanilla biomes. */
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48176_ = key("sunflower_plains");
    public static final ResourceKey<Biome> f_48157_ = key("savanna");
    public static final ResourceKey<Biome> f_48158_ = key("savanna_plateau");
    public static final ResourceKey<Biome> f_186768_ = key("windswept_savanna");

    private Biomes() {
    }

    /** The key of the vanilla biome of this name; the same instance as the constants above. */
    public static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(new ResourceLocation("worldgen/biome"), new ResourceLocation(name));
    }
}
