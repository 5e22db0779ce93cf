/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the biome tags the mod asks about. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207603_ = create("is_ocean");
    public static final TagKey<Biome> f_207604_ = create("is_beach");
    public static final TagKey<Biome> f_207605_ = create("is_river");
    public static final TagKey<Biome> f_207607_ = create("is_badlands");
    public static final TagKey<Biome> f_207609_ = create("is_taiga");
    public static final TagKey<Biome> f_207610_ = create("is_jungle");
    public static final TagKey<Biome> f_207611_ = create("is_forest");

    private BiomeTags() {
    }

    private static TagKey<Biome> create(String name) {
        // The keys carry only the id here; the game's TagKey also holds the key of the biome
        // registry.
        return new TagKey<>(new ResourceLocation(name));
    }
}
