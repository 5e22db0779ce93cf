/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the position of a block. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public final class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    /**
     * Builds a new list holding a separate position for each block, with z varying fastest; the
     * game instead returns a lazy iterable that reuses one mutable position, overwritten at each
     * step, with x varying fastest.
     */
    public BlockPos m_142082_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_5484_(Direction direction, int distance) {
        return m_142082_(direction.stepX() * distance, 0, direction.stepZ() * distance);
    }

    public BlockPos m_6630_(int distance) {
        return m_142082_(0, distance, 0);
    }

    public BlockPos m_7949_() {
        return this;
    }

    public double m_203198_(double px, double py, double pz) {
        double dx = x + 0.5 - px;
        double dy = y + 0.5 - py;
        double dz = z + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public static Iterable<BlockPos> m_121940_(BlockPos first, BlockPos second) {
        List<BlockPos> positions = new ArrayList<>();
        for (int px = Math.min(first.x, second.x); px <= Math.max(first.x, second.x); px++) {
            for (int py = Math.min(first.y, second.y); py <= Math.max(first.y, second.y); py++) {
                for (int pz = Math.min(first.z, second.z); pz <= Math.max(first.z, second.z); pz++) {
                    positions.add(new BlockPos(px, py, pz));
                }
            }
        }
        return positions;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && x == pos.x && y == pos.y && z == pos.z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
