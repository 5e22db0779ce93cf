/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a block the village scan looks for. */
package net.minecraft.world.level.block;

public class SmithingTableBlock extends Block {
}
