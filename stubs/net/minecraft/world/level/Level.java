/*
 * Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a plain in-memory client world. It holds
 * a biome for the whole world and others set per column, the blocks placed (air elsewhere), its
 * entities, its weather and its day time; the sky, sky light and surface height follow from the
 * blocks placed.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public static final ResourceKey<Level> f_46428_ = dimension("overworld");

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<Long, Holder<Biome>> columnBiomes = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** The heights of the blocks placed in each column, for the sky and the surface. */
    private final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private boolean raining;
    private boolean thundering;
    private long dayTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide, Holder<Biome> biome) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.biome = biome;
    }

    /** The key of the dimension of this name, such as overworld or the_nether. */
    public static ResourceKey<Level> dimension(String name) {
        return ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation(name));
    }

    public void setBiome(int x, int z, Holder<Biome> columnBiome) {
        columnBiomes.put(column(x, z), columnBiome);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        TreeSet<Integer> heights = columns.computeIfAbsent(column(pos.m_123341_(), pos.m_123343_()), key -> new TreeSet<>());
        if (state == BlockState.AIR) {
            blocks.remove(pos);
            heights.remove(pos.m_123342_());
        } else {
            blocks.put(pos, state);
            heights.add(pos.m_123342_());
        }
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** Thunder comes only with rain, as in the game. */
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return raining && thundering;
    }

    public long m_46468_() {
        return dayTime;
    }

    public int m_5736_() {
        return 63;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return columnBiomes.getOrDefault(column(pos.m_123341_(), pos.m_123343_()), biome);
    }

    public boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public boolean m_45527_(BlockPos pos) {
        return m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_() + 1;
    }

    /** Full sky light under the open sky, none under a block. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY && m_45527_(pos) ? 15 : 0;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeSet<Integer> heights = columns.get(column(x, z));
        return heights == null || heights.isEmpty() ? MIN_Y : heights.last() + 1;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && area.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())) {
                T typed = type.cast(entity);
                if (predicate.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
