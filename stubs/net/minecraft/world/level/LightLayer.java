/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the two kinds of light. */
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
