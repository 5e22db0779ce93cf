/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a placed block, with its tags and whether it is full and solid. */
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    public static final BlockState AIR = new BlockState(new Block(), Set.of(), false);

    private final Block block;
    private final Set<TagKey<Block>> tags;
    private final boolean solid;

    public BlockState(Block block, Set<TagKey<Block>> tags, boolean solid) {
        this.block = block;
        this.tags = Set.copyOf(tags);
        this.solid = solid;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public boolean m_60796_(BlockGetter level, BlockPos pos) {
        return solid;
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return solid;
    }
}
