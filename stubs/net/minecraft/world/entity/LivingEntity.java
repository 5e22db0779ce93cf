/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): an entity that lives and sleeps. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private boolean sleeping;

    public LivingEntity(Level level) {
        super(level);
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public boolean m_5803_() {
        return sleeping;
    }
}
