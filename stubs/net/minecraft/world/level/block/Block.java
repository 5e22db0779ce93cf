/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a kind of block. */
package net.minecraft.world.level.block;

public class Block {
}
