/*
 * Decides whether the player is in a village and how strongly its sound should play. tick scans
 * for villagers when the player's f_19797_ counter is a multiple of 10, and runs the heavier block
 * scan on multiples of 20. It latches presence with hysteresis. villageWeight then turns that
 * static state, plus weather and a cave flag, into a 0..1 weight that falls off with distance from
 * a center. The center is the nearest bell from the last block scan, or the villagers' average
 * position when no bell was found. Disabling the village option resets all state on every tick.
 */
package com.brivozo.client.world;

import com.brivozo.config.BrivoZoConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.minecraft.world.level.block.CartographyTableBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FletchingTableBlock;
import net.minecraft.world.level.block.GrindstoneBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LoomBlock;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraft.world.level.block.SmokerBlock;
import net.minecraft.world.level.block.StonecutterBlock;
import net.minecraft.world.phys.AABB;

public final class VillageScanner {
    private static int villagerCount;
    private static int awakeCount;
    private static double centerX;
    private static double centerY;
    private static double centerZ;
    private static boolean settlement;
    private static boolean presentLatched;
    private static int onTicks;
    private static int offTicks;
    private static int staleTicks;
    /**
     * A lastBellX of Integer.MIN_VALUE means there is no bell center. Any other value pins the
     * center to the bell and stops the villager average from replacing it.
     */
    private static int lastBellX = Integer.MIN_VALUE, lastBellY, lastBellZ;

    private VillageScanner() {}

    public static void reset() {
        villagerCount = awakeCount = 0;
        centerX = centerY = centerZ = 0;
        settlement = false;
        presentLatched = false;
        onTicks = offTicks = staleTicks = 0;
        lastBellX = Integer.MIN_VALUE; lastBellY = 0; lastBellZ = 0;
    }

    public static void tick(Level level, Player player) {
        if (!BrivoZoConfig.villageEnabled) { reset(); return; }
        if (player.f_19797_ % 10 != 0) return;

        int radius = Mth.m_14045_(BrivoZoConfig.villageScanRadius, 16, 96);
        BlockPos origin = player.m_142538_();
        // The box reaches radius blocks out horizontally, and from 24 blocks below to 25 above the
        // player's block.
        AABB area = new AABB(
            origin.m_123341_() - radius, origin.m_123342_() - 24, origin.m_123343_() - radius,
            origin.m_123341_() + radius + 1, origin.m_123342_() + 25, origin.m_123343_() + radius + 1
        );
        List<Villager> villagers = level.m_6443_(Villager.class, area,
            villager -> villager.m_6084_() && !villager.m_146910_());
        // An empty result leaves the counts and center from the last non-empty scan in place and
        // only advances staleTicks. staleTicks counts scans rather than ticks, so 8 empty scans in
        // a row (about 80 ticks) mark the data stale.
        if (!villagers.isEmpty()) {
            villagerCount = villagers.size();
            awakeCount = 0;
            double x = 0, y = 0, z = 0;
            for (Villager villager : villagers) {
                if (!villager.m_5803_()) awakeCount++;
                x += villager.m_20185_(); y += villager.m_20186_(); z += villager.m_20189_();
            }
            if (lastBellX == Integer.MIN_VALUE) {
                centerX = x / villagers.size(); centerY = y / villagers.size(); centerZ = z / villagers.size();
            }
            staleTicks = 0;
            // settlement is refreshed only on every other scan and only while villagers are found;
            // otherwise it keeps its last value.
            if (player.f_19797_ % 20 == 0) settlement = scanSettlement(level, player, villagers);
        } else {
            staleTicks++;
        }
        boolean detected = villagerCount >= BrivoZoConfig.minVillagers && settlement && staleTicks < 8;
        // Presence latches on after 2 consecutive detecting scans, and off after 4 non-detecting
        // scans or once the data goes stale.
        if (detected) { onTicks++; offTicks = 0; if (onTicks >= 2) presentLatched = true; }
        else { offTicks++; onTicks = 0; if (offTicks >= 4 || staleTicks >= 8) presentLatched = false; }
    }

    public static float villageWeight(Player player, WeatherProbe.WeatherKind weather,
                                      boolean suppressedByCave) {
        if (suppressedByCave || !presentLatched || villagerCount < BrivoZoConfig.minVillagers
            || staleTicks >= 8) return 0f;
        if (weather == WeatherProbe.WeatherKind.RAIN || weather == WeatherProbe.WeatherKind.THUNDER) return 0f;
        if (awakeCount == 0) return 0f;

        double dx = player.m_20185_() - centerX;
        double dz = player.m_20189_() - centerZ;
        float horizontal = (float) Math.sqrt(dx * dx + dz * dz);
        float core = 14f;
        float outer = Mth.m_14045_(BrivoZoConfig.villageScanRadius, 16, 96);
        // Weight is full within 14 blocks, then falls off quadratically to 0 at outer. With outer
        // 64, a player 39 blocks away gives t = 25/50 = 0.5 and a weight of 1 - 0.25 = 0.75.
        float spatial = horizontal <= core ? 1f
            : horizontal >= outer ? 0f
            : 1f - ((horizontal - core) / (outer - core)) * ((horizontal - core) / (outer - core));
        float verticalDistance = (float) Math.abs(player.m_20186_() - centerY);
        if (verticalDistance > 28f) {
            // Beyond 28 blocks of height difference, the factor drops by 1/24 per block; for
            // example, 40 blocks gives 1 - 12/24 = 0.5.
            spatial *= Mth.m_14036_(1f - (verticalDistance - 28f) / 24f, 0f, 1f);
        }

        // Damp the weight when only one of several villagers is awake.
        if (awakeCount == 1 && villagerCount >= 2) spatial *= 0.55f;
        // The damping factors multiply: one awake villager among several during a desert storm
        // keeps 0.55 × 0.40 = 0.22 of the spatial value.
        if (weather == WeatherProbe.WeatherKind.DESERT_STORM) spatial *= 0.40f;
        return Mth.m_14036_(spatial, 0f, 1f);
    }

    private static boolean scanSettlement(Level level, Player player, List<Villager> villagers) {
        int beds = 0;
        int bells = 0;
        int workstations = 0;
        int doors = 0;
        BlockPos origin = player.m_142538_();
        double nearestBellDistance = Double.MAX_VALUE;
        BlockPos nearestBell = null;
        // The first pass walks a 33-block cube (35,937 positions) around the player and skips
        // positions where m_46805_ is false. It counts bells and keeps the one nearest the center
        // of the player's block.
        for (int x = -16; x <= 16; x++) {
            for (int y = -16; y <= 16; y++) {
                for (int z = -16; z <= 16; z++) {
                    BlockPos pos = origin.m_142082_(x, y, z);
                    if (!level.m_46805_(pos)) continue;
                    Block block = level.m_8055_(pos).m_60734_();
                    if (block instanceof BellBlock) {
                        bells++;
                        double distance = pos.m_203198_(origin.m_123341_() + 0.5, origin.m_123342_() + 0.5, origin.m_123343_() + 0.5);
                        if (distance < nearestBellDistance) {
                            nearestBellDistance = distance;
                            nearestBell = pos.m_7949_();
                        }
                    }
                }
            }
        }
        // The second pass looks at a 13-block cube around each of the first 12 villagers only.
        // Cubes of nearby villagers overlap, so one block can be counted more than once.
        int samples = 0;
        for (Villager villager : villagers) {
            if (samples++ >= 12) break;
            BlockPos vp = villager.m_142538_();
            for (int x = -6; x <= 6; x++) {
                for (int y = -6; y <= 6; y++) {
                    for (int z = -6; z <= 6; z++) {
                        BlockPos pos = vp.m_142082_(x, y, z);
                        if (!level.m_46805_(pos)) continue;
                        Block block = level.m_8055_(pos).m_60734_();
                        if (block instanceof BedBlock) beds++;
                        else if (block instanceof DoorBlock) doors++;
                        else if (block instanceof BellBlock) bells++;
                        else if (isWorkstation(block)) workstations++;
                        // Bells from the first pass already count here, so a bell near the player
                        // returns true at the first position that passes the m_46805_ check. Both
                        // exits update or clear the bell center in the same way.
                        if (beds >= 2 || bells >= 1) {
                            if (nearestBell != null) setBellCenter(nearestBell);
                            else lastBellX = Integer.MIN_VALUE;
                            return true;
                        }
                    }
                }
            }
        }
        if (nearestBell != null) setBellCenter(nearestBell);
        else lastBellX = Integer.MIN_VALUE;
        // Without an early exit, a single bed, bell or workstation is enough, while doors need at
        // least 3.
        return beds >= 1 || bells >= 1 || workstations >= 1 || doors >= 3;
    }

    private static void setBellCenter(BlockPos pos) {
        lastBellX = pos.m_123341_(); lastBellY = pos.m_123342_(); lastBellZ = pos.m_123343_();
        // The center sits on the middle of the bell block horizontally but keeps the block's Y
        // unchanged.
        centerX = pos.m_123341_() + 0.5; centerY = pos.m_123342_(); centerZ = pos.m_123343_() + 0.5;
    }

    /**
     * AbstractCauldronBlock matches every cauldron subclass through instanceof.
     */
    private static boolean isWorkstation(Block b) {
        return b instanceof ComposterBlock || b instanceof BlastFurnaceBlock
            || b instanceof SmokerBlock || b instanceof CartographyTableBlock
            || b instanceof FletchingTableBlock || b instanceof SmithingTableBlock
            || b instanceof StonecutterBlock || b instanceof LecternBlock
            || b instanceof LoomBlock || b instanceof GrindstoneBlock
            || b instanceof BrewingStandBlock || b instanceof BarrelBlock
            || b instanceof AbstractCauldronBlock;
    }
}
