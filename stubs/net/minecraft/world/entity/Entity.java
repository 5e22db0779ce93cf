/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): an entity in a level. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    public Level f_19853_;
    public int f_19797_;
    private double x;
    private double y;
    private double z;
    private boolean underWater;
    private boolean alive = true;
    private boolean removed;

    public Entity(Level level) {
        f_19853_ = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setUnderWater(boolean underWater) {
        this.underWater = underWater;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public BlockPos m_142538_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Returns the flag set through setUnderWater; the game updates it each tick from the fluid at
     * the entity's eyes.
     */
    public boolean m_5842_() {
        return underWater;
    }

    public boolean m_6084_() {
        return alive && !removed;
    }

    public boolean m_146910_() {
        return removed;
    }
}
