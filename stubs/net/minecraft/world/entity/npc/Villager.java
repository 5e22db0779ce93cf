/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a villager. */
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    public Villager(Level level) {
        super(level);
    }
}
