/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the block tags the mod asks about. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("leaves"));
    public static final TagKey<Block> f_13082_ = new TagKey<>(new ResourceLocation("climbable"));
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"));

    private BlockTags() {
    }
}
