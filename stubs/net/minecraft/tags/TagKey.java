/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the name of a tag of biomes or blocks. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
