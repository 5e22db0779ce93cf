/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the player. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(level);
    }
}
