/*
 * Estimates how much of the player's surroundings is ocean and how much is land, as two shares in
 * 0..1 read through oceanWeight and landWeight. tick resamples biomes on one call in ten. On every
 * call it moves the smoothed weights toward the latest raw sample, so it must run each client tick
 * for the smoothing to advance. All state is static and shared. reset restores the all-land start
 * (ocean 0, land 1) and makes the next tick sample at once.
 */
package com.brivozo.client.world;

import com.brivozo.config.BrivoZoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class OceanScanner {

    private static float oceanWeight;
    private static float landWeight = 1f;
    private static boolean inFrozenOcean;
    private static float rawOcean;
    private static float rawLand = 1f;

    private static int sampleDelay;

    private OceanScanner() {}

    public static void reset() {
        oceanWeight = 0f;
        landWeight = 1f;
        inFrozenOcean = false;
        rawOcean = 0f;
        rawLand = 1f;
        sampleDelay = 0;
    }

    public static void tick(Level level, Player player, boolean forceOffResponse) {
        // The counter drops once per call; reaching 0 triggers a sample and reloads 9, giving one
        // sample per 10 ticks.
        if (sampleDelay-- <= 0) {
            sampleDelay = 9;

            // When forced off or disabled, the raw targets become all land without sampling.
            // inFrozenOcean keeps whatever the last real sample set.
            if (forceOffResponse || !BrivoZoConfig.oceanEnabled) {
                rawOcean = 0f;
                rawLand = 1f;
            } else {
                Sample sample = sample(level, player);
                rawOcean = sample.ocean;
                rawLand = sample.land;
                inFrozenOcean = sample.frozen;
            }
        }

        // Forced-off uses the larger 0.080 rate for both weights, so fading out runs faster than
        // the normal 0.045 and 0.040 response.
        float oceanRate = forceOffResponse ? 0.080f : 0.045f;
        float landRate = forceOffResponse ? 0.080f : 0.040f;
        oceanWeight += Mth.m_14036_(rawOcean - oceanWeight, -oceanRate, oceanRate);
        landWeight += Mth.m_14036_(rawLand - landWeight, -landRate, landRate);

        oceanWeight = Mth.m_14036_(oceanWeight, 0f, 1f);
        landWeight = Mth.m_14036_(landWeight, 0f, 1f);
    }

    /** Larger values mean the player is closer to standing in/over an ocean biome. */
    public static float oceanWeight() {
        return oceanWeight;
    }

    /** Smoothed share of land biomes around the player. */
    public static float landWeight() {
        return landWeight;
    }

    public static boolean frozen() {
        return inFrozenOcean;
    }

    private static Sample sample(Level level, Player player) {
        BlockPos origin = player.m_142538_();
        Holder<Biome> here = level.m_204166_(origin);

        float oceanScore = 0f;
        float landScore = 0f;
        float farLandScore = 0f;
        boolean frozen = false;

        // The four rings give 21 points: the player's own column, 8 at 12 blocks, 8 at 28 and 4 at
        // 48. Points are spaced evenly by angle (45° steps for 8, 90° for 4), and all sit at the
        // player's Y.
        int[] radii = {0, 12, 28, 48};
        int[] samples = {1, 8, 8, 4};

        for (int ring = 0; ring < radii.length; ring++) {
            int radius = radii[ring];
            int count = samples[ring];
            for (int i = 0; i < count; i++) {
                double angle = (Math.PI * 2D) * i / Math.max(1, count);
                int x = origin.m_123341_() + (radius == 0 ? 0 : (int) Math.round(Math.cos(angle) * radius));
                int z = origin.m_123343_() + (radius == 0 ? 0 : (int) Math.round(Math.sin(angle) * radius));
                Holder<Biome> biome = level.m_204166_(new BlockPos(x, origin.m_123342_(), z));
                String path = biome.m_203543_().map(key -> key.m_135782_().m_135815_()).orElse("");
                if (biome.m_203656_(BiomeTags.f_207603_)) {
                    oceanScore += 1f;
                    // Any ocean-tagged point in any ring whose path names frozen or cold sets the
                    // flag. So a frozen ocean 48 blocks away still damps the final ocean share.
                    frozen |= path.contains("frozen") || path.contains("cold");
                } else if (biome.m_203656_(BiomeTags.f_207604_)) {
                    // Partly wet biome: counts toward both scores.
                    oceanScore += 0.55f;
                    landScore += 0.65f;
                } else if (!biome.m_203656_(BiomeTags.f_207605_)) {
                    landScore += 1f;
                }
                // farLandScore counts only the 12 points at 28 and 48 blocks that carry none of
                // the three tags; below, it decides whether the player is in open ocean.
                if (ring >= 2
                    && !biome.m_203656_(BiomeTags.f_207603_)
                    && !biome.m_203656_(BiomeTags.f_207604_)
                    && !biome.m_203656_(BiomeTags.f_207605_)) {
                    farLandScore += 1f;
                }
            }
        }

        float total = oceanScore + landScore;
        // Both shares come from the same total, so they sum to 1 at this point. For example, 10
        // ocean points and 11 plain-land points give ocean ≈ 0.48 and land ≈ 0.52. A total near 0,
        // meaning every point has the f_207605_ tag, falls back to all land.
        float ocean = total <= 0.001f ? 0f : oceanScore / total;
        float land = total <= 0.001f ? 1f : landScore / total;

        if (here.m_203656_(BiomeTags.f_207604_)) {
            ocean = Math.max(ocean, 0.42f);
            land = Math.max(land, 0.62f);
        } else if (here.m_203656_(BiomeTags.f_207603_)) {
            // With no land in the outer rings the player is in open ocean.
            if (farLandScore < 0.01f) {
                ocean = 1f;
                land = 0f;
            } else {
                ocean = Mth.m_14036_(ocean, 0.55f, 0.92f);
                land = Mth.m_14036_(land, 0.12f, 0.55f);
            }
        }

        // Being in water raises the ocean share; well below sea level it dominates.
        if (player.m_5842_()) ocean = Mth.m_14036_(ocean + 0.12f, 0f, 1f);
        boolean wellBelowSeaLevel = player.m_5842_()
            && player.m_20186_() < level.m_5736_() - 6;
        if (wellBelowSeaLevel) {
            ocean = Math.max(ocean, 0.88f);
            land *= 0.25f;
        }

        // This override runs after the water adjustments, so with blending off an ocean-tagged
        // biome under the player always reports ocean 1 and land 0, apart from the later frozen
        // factor.
        if (!BrivoZoConfig.oceanBlend && (here.m_203656_(BiomeTags.f_207603_) || here.m_203656_(BiomeTags.f_207604_))) {
            ocean = 1f;
            land = 0f;
        }

        // A faint ocean share away from ocean biomes counts as plain land.
        if (!here.m_203656_(BiomeTags.f_207603_) && !here.m_203656_(BiomeTags.f_207604_) && ocean < 0.08f) {
            ocean = 0f;
            land = 1f;
        }

        // This factor is applied last, so even forced open ocean in a frozen area reports 0.70
        // rather than 1.
        if (frozen) ocean *= 0.70f;

        return new Sample(Mth.m_14036_(ocean, 0f, 1f), Mth.m_14036_(land, 0f, 1f), frozen);
    }

    private static final class Sample {
        private final float ocean;
        private final float land;
        private final boolean frozen;

        private Sample(float ocean, float land, boolean frozen) {
            this.ocean = ocean;
            this.land = land;
            this.frozen = frozen;
        }
    }
}
