/*
 * Runs once per client tick to pick an ambient sound mode and per-channel volumes from the
 * player's surroundings and publish them through AmbiCoreIntegration. onClientTick gathers inputs
 * from isDeepCave, VillageScanner, OceanScanner, WeatherProbe and getDesiredMode, then scales each
 * channel by config levels, master volume, indoor damping, ocean blending and weather damping. The
 * mode, the biome family and the nearby-tree flag are each smoothed by static counters, so a
 * change must persist over several calls before it takes effect. All of this static state is
 * cleared by resetState whenever the player or level is missing or the Level object changes.
 */
package com.brivozo.handler;

import com.brivozo.AmbiCoreIntegration;
import com.brivozo.client.world.OceanScanner;
import com.brivozo.client.world.VillageScanner;
import com.brivozo.client.world.WeatherProbe;
import com.brivozo.config.BrivoZoConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ClientTickHandler {
    /**
     * A position counts as deep cave only when it lies more than this many blocks below the
     * WORLD_SURFACE heightmap of its column, since isDeepCave requires y < surface - 16.
     */
    private static final int CAVE_MARGIN = 16;
    /**
     * Number of consecutive matching ticks a new desired mode needs after being recorded as
     * pending, so a switch lands on the 101st tick.
     */
    private static final int STABILITY_THRESHOLD = 100;
    private static final int BIOME_SAMPLE_RADIUS_NEAR = 6;
    private static final int BIOME_SAMPLE_RADIUS_FAR = 12;
    private static final int BIOME_SAMPLE_POINTS = 8;
    private static final int BIOME_SAMPLE_INTERVAL_TICKS = 10;
    /**
     * Gate against the committed family: the challenger needs a share of at least 0.60 and the
     * current family a share below 0.30. With 17 loaded samples, 11 against 4 passes (0.647 and
     * 0.235), but 10 against 4 is held (0.588).
     */
    private static final float BIOME_ENTER_SHARE = 0.60F;
    private static final float BIOME_EXIT_SHARE = 0.30F;
    /**
     * The commit count grows by BIOME_SAMPLE_INTERVAL_TICKS on each sampling call, so this means
     * eight sampling calls favouring the same challenger.
     */
    private static final int BIOME_COMMIT_TICKS = 80;
    private static final int BIOME_EXIT_GRACE_TICKS = 5;
    /**
     * At or above this height, with a true m_45527_ test, getDesiredMode returns WIND before any
     * biome-family check.
     */
    private static final int HIGH_ALTITUDE_Y = 140;
    private static final int TREE_SCAN_INTERVAL_TICKS = 10;
    private static final int TREE_SCAN_RADIUS = 10;
    private static final int TREE_SCAN_VERTICAL_MIN = -2;
    private static final int TREE_SCAN_VERTICAL_MAX = 14;
    private static final int TREE_SCAN_STEP = 2;
    /**
     * Hysteresis over 1,089 sampled positions (11 x values by 11 z values by 9 y values): enter at
     * 8 matching blocks, stay while at least 6 remain.
     */
    private static final int TREE_ENTER_THRESHOLD = 8;
    private static final int TREE_EXIT_THRESHOLD = 6;
    /**
     * Halves the day-birds layer that is laid under wind in open plains.
     */
    private static final float PLAINS_BIRDS_GAIN = 0.50F;
    /**
     * The rules publishEnvironmentSound sets on every call; every rule other than the chosen one
     * is published at 0, so a previously chosen rule stops when the choice changes.
     */
    private static final String[] AMBIENT_RULES = {
            "birds_day", "birds_night", "savanna_day", "savanna_night", "jungles_day", "wind", "cave_ambience"
    };

    private enum AmbientMode {
        NONE,
        DAY,
        NIGHT,
        JUNGLE_DAY,
        WIND,
        CAVE
    }

    /**
     * activeMode is the mode being played; pendingMode and stabilityCounter track the candidate
     * that must persist before it replaces activeMode.
     */
    private static AmbientMode activeMode = AmbientMode.NONE;
    private static AmbientMode pendingMode = AmbientMode.NONE;
    private static int stabilityCounter;
    /**
     * Compared by identity each tick; a different Level object triggers resetState.
     */
    private static Level lastLevel;
    /**
     * Call counter and cached result for hasNearbyTrees.
     */
    private static int treeScanTicks;
    private static boolean treesNearby;
    /**
     * Smoothing state for effectiveBiomeFamily. biomeSampleTicks counts calls rather than ticks,
     * and that method can be reached twice in one tick: once through getDesiredMode and once
     * directly.
     */
    private static int biomeSampleTicks;
    private static BiomeFamily effectiveBiomeFamily = BiomeFamily.NONE;
    private static BiomeFamily pendingBiomeFamily = BiomeFamily.NONE;
    private static int biomeCommitTicks;
    private static int biomeGraceTicks;

    private ClientTickHandler() {
    }

    public static void onClientTick() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        // With no player or level, published sounds are cleared and lastLevel is dropped, so the
        // next level seen starts from fresh state.
        if (player == null || player.f_19853_ == null) {
            resetState();
            lastLevel = null;
            return;
        }

        Level level = player.f_19853_;
        // When the level's f_46443_ flag is false, nothing is updated or published, and all
        // counters keep their values.
        if (!level.f_46443_) {
            return;
        }
        // Clears mode, biome, tree and scanner state so that nothing carries over into a different
        // Level object.
        if (lastLevel != level) {
            resetState();
            lastLevel = level;
        }

        // With the master switch off, sounds are cleared and the mode machine is reset, but biome
        // and tree smoothing state is kept. Music suppression is not published on these ticks.
        if (!BrivoZoConfig.masterEnabled) {
            AmbiCoreIntegration.clear();
            activeMode = AmbientMode.NONE;
            pendingMode = AmbientMode.NONE;
            stabilityCounter = 0;
            return;
        }

        BlockPos pos = player.m_142538_();
        // deepCave is only computed in the overworld; elsewhere it is always false.
        boolean deepCave = level.m_46472_() == Level.f_46428_ && isDeepCave(level, pos);
        // Both scanners tick on every call that reaches here, including in cave mode, and do so
        // before their weights are read further down.
        VillageScanner.tick(level, player);
        // The third argument is true in a deep cave or outside the overworld.
        OceanScanner.tick(level, player, deepCave || level.m_46472_() != Level.f_46428_);
        AmbientMode desiredMode = getDesiredMode(level, player, pos, deepCave);

        // The desired mode has to stay the same for a while before it becomes active
        if (desiredMode != activeMode) {
            // Example: desired changes from DAY to NIGHT. The first tick sets pending to NIGHT
            // with a counter of 0, and each later tick that still wants NIGHT adds one. On the
            // 101st consecutive tick NIGHT becomes active. Any other desired mode in between
            // restarts the count.
            if (desiredMode == pendingMode) {
                stabilityCounter++;
                if (stabilityCounter >= STABILITY_THRESHOLD) {
                    transitionToMode(desiredMode);
                    stabilityCounter = 0;
                }
            } else {
                pendingMode = desiredMode;
                stabilityCounter = 0;
            }
        } else {
            // Desired is back at the active mode, so any pending candidate and its progress are
            // dropped.
            stabilityCounter = 0;
            pendingMode = desiredMode;
        }

        // The plains test uses the biome at the exact player position, while the family below uses
        // the smoothed samples around it.
        Holder<Biome> biome = level.m_204166_(pos);
        WeatherProbe.WeatherKind weather = level.m_46472_() == Level.f_46428_
                ? WeatherProbe.probe(level, biome)
                : WeatherProbe.WeatherKind.CLEAR;
        boolean exactPlains = biome.m_203565_(Biomes.f_48202_) || biome.m_203565_(Biomes.f_48176_);
        // Needs a true m_45527_ test, which isDeepCave requires to be false, so openPlains and
        // deepCave never hold together. Because && short-circuits, hasNearbyTrees is only called,
        // and its counter only advances, when every earlier condition holds.
        boolean openPlains = exactPlains
                && activeMode == AmbientMode.DAY
                && weather == WeatherProbe.WeatherKind.CLEAR
                && level.m_45527_(pos)
                && !hasNearbyTrees(level, pos);
        BiomeFamily biomeFamily = effectiveBiomeFamily(level, pos);
        // Whether the savanna is windswept is decided by the mix of nearby savanna samples, not by
        // the biome at the player.
        SavannaProfile savanna = biomeFamily == BiomeFamily.SAVANNA && !deepCave
                ? new SavannaProfile(effectiveSavannaWindswept(level, pos))
                : null;
        // indoorMultiplier damps environment, savanna, wind, plains birds, weather and ocean
        // volumes, but not the village volume.
        boolean indoors = isIndoors(level, pos, deepCave);
        float indoorMultiplier = indoors ? BrivoZoConfig.indoorMultiplier : 1F;
        boolean inOverworld = level.m_46472_() == Level.f_46428_;
        boolean caveMode = activeMode == AmbientMode.CAVE;

        if (caveMode) {
            // In cave mode only the cave channel plays, at its level times master volume, with no
            // indoor or ocean weighting. Weather, ocean and village are forced to 0.
            publishEnvironmentSound("cave_ambience", channelVolume(BrivoZoConfig.caveVolume, BrivoZoConfig.caveEnabled) * BrivoZoConfig.masterVolume);
            AmbiCoreIntegration.publish("rain_storm", 0F);
            AmbiCoreIntegration.publish("desert_storm", 0F);
            AmbiCoreIntegration.publish("ocean_waves", 0F);
            AmbiCoreIntegration.publish("village", 0F);
        } else {
            // Outside the overworld the rule is null, so publishEnvironmentSound publishes 0 for
            // all seven rules.
            String environmentRule = inOverworld ? environmentRule(activeMode) : null;
            // Plains by day under any non-clear weather play wind alone; the wind channel level is
            // then used through the WIND mapping below.
            if (exactPlains && activeMode == AmbientMode.DAY && weather != WeatherProbe.WeatherKind.CLEAR) {
                environmentRule = "wind";
            } else if (openPlains) {
                environmentRule = "wind";
            }
            float environmentWeight = 1F;
            // Example: if oceanWeight is 0.5 and landWeight is 0.5, the weight becomes 0.5. If
            // landWeight is 0, the floor keeps it at 0.05. At an oceanWeight of 0.20 or less, the
            // weight stays 1.
            if (BrivoZoConfig.oceanBlend && OceanScanner.oceanWeight() > 0.20F) {
                environmentWeight = Math.max(OceanScanner.landWeight(), 0.05F);
            }
            // Example: wind level 0.8, master 1, weight 0.5, outdoors and raining gives 0.8 x 0.5
            // = 0.4, then x 0.38 = 0.152.
            float environmentVolume = environmentVolume("wind".equals(environmentRule) ? AmbientMode.WIND : activeMode) * BrivoZoConfig.masterVolume;
            environmentVolume *= environmentWeight * indoorMultiplier;
            if (weather == WeatherProbe.WeatherKind.RAIN || weather == WeatherProbe.WeatherKind.THUNDER || weather == WeatherProbe.WeatherKind.DESERT_STORM) {
                environmentVolume *= 0.38F;
            }
            // Reached in a deep cave that is not in CAVE mode: during the switch delay, at height
            // 40 or above, under water, or with caves disabled. The chosen rule then plays at a
            // fixed 5% of master, ignoring weather, ocean and indoor scaling.
            if (deepCave) {
                environmentVolume = 0.05F * BrivoZoConfig.masterVolume;
            }
            // Night savanna is used only when activeMode is NIGHT; every other mode uses the day
            // layer. A windswept savanna plays at 80% and adds a wind layer, while a plain savanna
            // passes a null second layer at 0.
            if (savanna != null) {
                boolean night = activeMode == AmbientMode.NIGHT;
                float savannaVolume = channelVolume(night ? BrivoZoConfig.savannaNightVolume : BrivoZoConfig.savannaDayVolume, night ? BrivoZoConfig.savannaNightEnabled : BrivoZoConfig.savannaDayEnabled)
                        * BrivoZoConfig.masterVolume
                        * (savanna.windswept ? 0.80F : 1F)
                        * environmentWeight
                        * indoorMultiplier;
                if (weather == WeatherProbe.WeatherKind.RAIN || weather == WeatherProbe.WeatherKind.THUNDER || weather == WeatherProbe.WeatherKind.DESERT_STORM) {
                    savannaVolume *= 0.38F;
                }
                // The wind layer is not damped by weather, unlike the savanna layer.
                float windVolume = savanna.windswept
                        ? channelVolume(BrivoZoConfig.windVolume, BrivoZoConfig.windEnabled) * BrivoZoConfig.masterVolume * environmentWeight * indoorMultiplier
                        : 0F;
                AmbiCoreIntegration.publishAmbientLayers(night ? "savanna_night" : "savanna_day",
                        savannaVolume,
                        savanna.windswept ? "wind" : null,
                        windVolume);
            } else if (openPlains) {
                float birdsVolume = channelVolume(BrivoZoConfig.birdsDayVolume, BrivoZoConfig.birdsDayEnabled)
                        * BrivoZoConfig.masterVolume
                        * PLAINS_BIRDS_GAIN
                        * indoorMultiplier;
                AmbiCoreIntegration.publishAmbientLayers("wind", environmentVolume, "birds_day", birdsVolume);
            } else {
                publishEnvironmentSound(environmentRule, environmentVolume);
            }

            // Snow is routed to the desert_storm channel at the desert-storm volume. Rain and
            // thunder share rain_storm, each at its own level.
            boolean desertStorm = weather == WeatherProbe.WeatherKind.DESERT_STORM || weather == WeatherProbe.WeatherKind.SNOW;
            boolean rainStorm = weather == WeatherProbe.WeatherKind.RAIN || weather == WeatherProbe.WeatherKind.THUNDER;
            WeatherProbe.WeatherKind weatherForVolume = weather == WeatherProbe.WeatherKind.SNOW
                    ? WeatherProbe.WeatherKind.DESERT_STORM
                    : weather;
            float weatherVolume = weatherVolume(weatherForVolume) * BrivoZoConfig.masterVolume * indoorMultiplier;
            // Outside the overworld weather is already CLEAR; this also silences weather in a deep
            // cave.
            if (!inOverworld || deepCave) {
                desertStorm = false;
                rainStorm = false;
                weatherVolume = 0F;
            }
            AmbiCoreIntegration.publish("rain_storm", rainStorm ? weatherVolume : 0F);
            AmbiCoreIntegration.publish("desert_storm", desertStorm ? weatherVolume : 0F);
            float oceanVolume = 0F;
            if (inOverworld && BrivoZoConfig.oceanEnabled) {
                oceanVolume = OceanScanner.oceanWeight() * BrivoZoConfig.oceanVolume * BrivoZoConfig.masterVolume * indoorMultiplier;
                // Under water more than 6 blocks below sea level, ocean volume drops to 62%.
                if (player.m_5842_() && player.m_20186_() < level.m_5736_() - 6) {
                    oceanVolume *= 0.62F;
                }
            }
            AmbiCoreIntegration.publish("ocean_waves", oceanVolume);
            float villageWeight = 0F;
            // By De Morgan's law, the village is skipped only when all three hold: under water,
            // more than 6 blocks below sea level, and oceanWeight at least 0.88. The deepCave
            // passed on is always false here.
            if (inOverworld && BrivoZoConfig.villageEnabled && !deepCave
                    && (!player.m_5842_() || !(player.m_20186_() < level.m_5736_() - 6) || !(OceanScanner.oceanWeight() >= 0.88F))) {
                villageWeight = VillageScanner.villageWeight(player, weather, deepCave);
            }
            // A zero village weight gives 0. This volume is not scaled by indoorMultiplier.
            float villageVolume = villageWeight * BrivoZoConfig.villageVolume * BrivoZoConfig.masterVolume;
            AmbiCoreIntegration.publish("village", villageVolume);
        }
        // Published on every tick that reaches this point. It is true only in cave mode with the
        // cave channel enabled and music silencing switched on.
        AmbiCoreIntegration.publishMusicSuppression(caveMode
                && BrivoZoConfig.caveEnabled && BrivoZoConfig.caveSilencesMusic && BrivoZoConfig.masterEnabled);
    }

    /**
     * Clears published sounds and scanner state and returns every smoothing counter and cached
     * flag to its starting value.
     */
    private static void resetState() {
        AmbiCoreIntegration.clear();
        VillageScanner.reset();
        OceanScanner.reset();
        activeMode = AmbientMode.NONE;
        pendingMode = AmbientMode.NONE;
        stabilityCounter = 0;
        biomeSampleTicks = 0;
        effectiveBiomeFamily = BiomeFamily.NONE;
        pendingBiomeFamily = BiomeFamily.NONE;
        biomeCommitTicks = 0;
        biomeGraceTicks = 0;
        treeScanTicks = 0;
        treesNearby = false;
    }

    private static void transitionToMode(AmbientMode newMode) {
        activeMode = newMode;
    }

    /**
     * Checks run in order: outside the overworld gives NONE; a deep cave below height 40, out of
     * water, with caves enabled gives CAVE; any other deep cave gives NONE. After the tag and
     * altitude checks, jungle, savanna and birds families map to a day or night mode. Any other
     * family, including NONE, gives WIND.
     */
    private static AmbientMode getDesiredMode(Level level, Player player, BlockPos pos, boolean deepCave) {
        if (level.m_46472_() != Level.f_46428_) {
            return AmbientMode.NONE;
        }
        if (pos.m_123342_() < 40 && deepCave && !player.m_5842_() && BrivoZoConfig.caveEnabled) {
            return AmbientMode.CAVE;
        }
        if (deepCave) {
            return AmbientMode.NONE;
        }

        Holder<Biome> biome = level.m_204166_(pos);
        // Computed before the tag and altitude checks, so the smoothing advances whenever this
        // point is reached, even when the result goes unused.
        BiomeFamily family = effectiveBiomeFamily(level, pos);
        if (!BrivoZoConfig.oceanBlend
                && (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207604_))) {
            return AmbientMode.NONE;
        }
        if (pos.m_123342_() >= HIGH_ALTITUDE_Y && level.m_45527_(pos)) {
            return AmbientMode.WIND;
        }

        if (family == BiomeFamily.JUNGLE) {
            return isNight(level) ? AmbientMode.NIGHT : AmbientMode.JUNGLE_DAY;
        }
        if (family == BiomeFamily.SAVANNA) {
            return isNight(level) ? AmbientMode.NIGHT : AmbientMode.DAY;
        }
        if (family == BiomeFamily.BIRDS) {
            return isNight(level) ? AmbientMode.NIGHT : AmbientMode.DAY;
        }
        return AmbientMode.WIND;
    }

    /**
     * Maps each mode to its channel level; WIND is also used for forced wind in plains.
     */
    private static float environmentVolume(AmbientMode mode) {
        return switch (mode) {
            case DAY -> channelVolume(BrivoZoConfig.birdsDayVolume, BrivoZoConfig.birdsDayEnabled);
            case NIGHT -> channelVolume(BrivoZoConfig.birdsNightVolume, BrivoZoConfig.birdsNightEnabled);
            case JUNGLE_DAY -> channelVolume(BrivoZoConfig.junglesDayVolume, BrivoZoConfig.junglesDayEnabled);
            case WIND -> channelVolume(BrivoZoConfig.windVolume, BrivoZoConfig.windEnabled);
            case CAVE -> channelVolume(BrivoZoConfig.caveVolume, BrivoZoConfig.caveEnabled);
            case NONE -> 0F;
        };
    }

    /**
     * Negative config values become 0. There is no upper clamp, so a level above 1 passes through
     * unchanged.
     */
    private static float channelVolume(float volume, boolean enabled) {
        return enabled ? Math.max(0F, volume) : 0F;
    }

    /**
     * SNOW returns 0 here; the tick handler maps SNOW to DESERT_STORM before calling this method.
     */
    private static float weatherVolume(WeatherProbe.WeatherKind weather) {
        return switch (weather) {
            case RAIN -> channelVolume(BrivoZoConfig.rainVolume, BrivoZoConfig.rainEnabled);
            case THUNDER -> channelVolume(BrivoZoConfig.thunderVolume, BrivoZoConfig.thunderEnabled);
            case DESERT_STORM -> channelVolume(BrivoZoConfig.desertStormVolume, BrivoZoConfig.desertStormEnabled);
            case CLEAR, SNOW -> 0F;
        };
    }

    /**
     * A null path matches no candidate, so all seven rules are published at 0.
     */
    private static void publishEnvironmentSound(String path, float volume) {
        for (String candidate : AMBIENT_RULES) {
            AmbiCoreIntegration.publish(candidate, candidate.equals(path) ? volume : 0F);
        }
    }

    private static String environmentRule(AmbientMode mode) {
        return switch (mode) {
            case DAY -> "birds_day";
            case NIGHT -> "birds_night";
            case JUNGLE_DAY -> "jungles_day";
            case WIND -> "wind";
            case CAVE -> "cave_ambience";
            case NONE -> null;
        };
    }

    /**
     * Example: time 37,000 gives 37,000 % 24,000 = 13,000, which is night. Time 23,000 is day,
     * since the upper bound is exclusive.
     */
    private static boolean isNight(Level level) {
        long time = level.m_46468_() % 24_000L;
        return time >= 13_000L && time < 23_000L;
    }

    private enum BiomeFamily {
        NONE,
        JUNGLE,
        BIRDS,
        SAVANNA,
        WIND
    }

    /**
     * Checks run in order: the jungle tag, then the three savanna keys. Next, a biome with neither
     * of two tags and no "plains" or "swamp" in its key string is WIND, unless it carries one of
     * the two tags that getDesiredMode also checks, which makes it NONE. Everything else is BIRDS.
     */
    private static BiomeFamily biomeFamily(Holder<Biome> biome) {
        if (biome.m_203656_(BiomeTags.f_207610_)) {
            return BiomeFamily.JUNGLE;
        }
        if (savannaProfile(biome) != null) {
            return BiomeFamily.SAVANNA;
        }
        // When the biome has no key, the Optional yields false, and only the tag tests decide.
        if (!biome.m_203656_(BiomeTags.f_207611_) && !biome.m_203656_(BiomeTags.f_207609_)
                && !biome.m_203543_().map(key -> key.m_135782_().m_135815_().contains("plains") || key.m_135782_().m_135815_().contains("swamp")).orElse(false)) {
            if (!biome.m_203656_(BiomeTags.f_207603_) && !biome.m_203656_(BiomeTags.f_207604_)) {
                return BiomeFamily.WIND;
            }
            return BiomeFamily.NONE;
        }
        return BiomeFamily.BIRDS;
    }

    // Samples biomes around the player and only switches family after it dominates for a while
    private static BiomeFamily effectiveBiomeFamily(Level level, BlockPos origin) {
        // Between samples the cached family is returned, and every tenth call samples again. While
        // no family is committed, every call samples.
        if (biomeSampleTicks++ % BIOME_SAMPLE_INTERVAL_TICKS != 0 && effectiveBiomeFamily != BiomeFamily.NONE) {
            return effectiveBiomeFamily;
        }

        BlockPos[] samples = biomeSamples(origin);
        int[] counts = new int[BiomeFamily.values().length];
        int validSamples = 0;
        for (BlockPos sample : samples) {
            // Unloaded sample positions are skipped; if none are loaded, the current family is
            // kept unchanged.
            if (!level.m_46805_(sample)) {
                continue;
            }
            counts[biomeFamily(level.m_204166_(sample)).ordinal()]++;
            validSamples++;
        }
        if (validSamples == 0) {
            return effectiveBiomeFamily;
        }

        // A strict comparison means ties go to the earlier enum constant, so BIRDS beats WIND at
        // equal counts.
        BiomeFamily candidate = BiomeFamily.NONE;
        int candidateCount = 0;
        for (BiomeFamily family : BiomeFamily.values()) {
            if (counts[family.ordinal()] > candidateCount) {
                candidate = family;
                candidateCount = counts[family.ordinal()];
            }
        }

        float candidateShare = (float) candidateCount / validSamples;
        float currentShare = (float) counts[effectiveBiomeFamily.ordinal()] / validSamples;
        // Only applies once a family is committed, so the first commit from NONE is never held by
        // the share gate.
        if (effectiveBiomeFamily != BiomeFamily.NONE
                && candidate != effectiveBiomeFamily
                && (candidateShare < BIOME_ENTER_SHARE || currentShare >= BIOME_EXIT_SHARE)) {
            if (biomeGraceTicks > 0) {
                biomeGraceTicks--;
            }
            return effectiveBiomeFamily;
        }

        // Each sampling call that passes the gate adds 10 toward 80 for the challenger. A
        // different challenger restarts the count, and samples held by the gate above neither add
        // to it nor clear it. Starting from NONE, a family commits after eight sampling calls.
        if (candidate != effectiveBiomeFamily) {
            if (candidate != pendingBiomeFamily) {
                pendingBiomeFamily = candidate;
                biomeCommitTicks = 0;
            }
            biomeCommitTicks += BIOME_SAMPLE_INTERVAL_TICKS;
            if (biomeCommitTicks >= BIOME_COMMIT_TICKS) {
                effectiveBiomeFamily = candidate;
                biomeGraceTicks = BIOME_EXIT_GRACE_TICKS;
                biomeCommitTicks = 0;
            }
            return effectiveBiomeFamily;
        }

        // The current family won this sample, so any challenger's progress is discarded.
        pendingBiomeFamily = candidate;
        biomeCommitTicks = 0;
        return effectiveBiomeFamily;
    }

    /**
     * 17 positions at the origin's height: the origin itself, plus the eight compass and diagonal
     * offsets at distance 6 and again at distance 12.
     */
    private static BlockPos[] biomeSamples(BlockPos origin) {
        int near = BIOME_SAMPLE_RADIUS_NEAR;
        int far = BIOME_SAMPLE_RADIUS_FAR;
        return new BlockPos[]{
                origin,
                origin.m_142082_(near, 0, 0),
                origin.m_142082_(near, 0, near),
                origin.m_142082_(0, 0, near),
                origin.m_142082_(-near, 0, near),
                origin.m_142082_(-near, 0, 0),
                origin.m_142082_(-near, 0, -near),
                origin.m_142082_(0, 0, -near),
                origin.m_142082_(near, 0, -near),
                origin.m_142082_(far, 0, 0),
                origin.m_142082_(far, 0, far),
                origin.m_142082_(0, 0, far),
                origin.m_142082_(-far, 0, far),
                origin.m_142082_(-far, 0, 0),
                origin.m_142082_(-far, 0, -far),
                origin.m_142082_(0, 0, -far),
                origin.m_142082_(far, 0, -far)
        };
    }

    /**
     * The windswept key counts toward both totals. Example: with 6 savanna samples, 3 windswept
     * gives 6 >= 6, which is true, while 2 gives 4 >= 6, which is false. With no loaded savanna
     * samples the result is false.
     */
    private static boolean effectiveSavannaWindswept(Level level, BlockPos origin) {
        int windswept = 0;
        int savanna = 0;
        for (BlockPos sample : biomeSamples(origin)) {
            if (!level.m_46805_(sample)) {
                continue;
            }
            Holder<Biome> biome = level.m_204166_(sample);
            if (biome.m_203565_(Biomes.f_186768_)) {
                windswept++;
                savanna++;
            } else if (savannaProfile(biome) != null) {
                savanna++;
            }
        }
        return savanna > 0 && windswept * 2 >= savanna;
    }

    /**
     * Returns a profile for three specific biome keys, flagging one of them as windswept. Any
     * other biome gives null, which biomeFamily uses to rule out the savanna family.
     */
    private static SavannaProfile savannaProfile(Holder<Biome> biome) {
        if (biome.m_203565_(Biomes.f_186768_)) {
            return new SavannaProfile(true);
        }
        if (biome.m_203565_(Biomes.f_48157_) || biome.m_203565_(Biomes.f_48158_)) {
            return new SavannaProfile(false);
        }
        return null;
    }

    private record SavannaProfile(boolean windswept) {
    }

    /**
     * All three must hold: a false m_45527_ test, a sky-light level of exactly 0, and a height
     * more than CAVE_MARGIN below the WORLD_SURFACE heightmap.
     */
    private static boolean isDeepCave(Level level, BlockPos pos) {
        return !level.m_45527_(pos)
                && level.m_45517_(LightLayer.SKY, pos) == 0
                && pos.m_123342_() < level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) - CAVE_MARGIN;
    }

    /**
     * Outdoors when m_45527_ is true, in a deep cave, or under vegetation. Otherwise the method
     * looks 2 blocks out in each of the four horizontal directions and needs at least three of
     * them to count as walls. For example, walls to the north, east and south with an open west
     * side still count as indoors.
     */
    private static boolean isIndoors(Level level, BlockPos pos, boolean deepCave) {
        if (level.m_45527_(pos) || deepCave) {
            return false;
        }
        if (hasVegetationRoof(level, pos)) {
            return false;
        }

        int wallCount = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos checkPos = pos.m_5484_(direction, 2);
            if (isVegetation(level, checkPos)) {
                continue;
            }
            // A probed position that is vegetation is ignored. Any other position counts as a wall
            // when its m_60796_ test passes or its m_45527_ test fails.
            if (!level.m_45527_(checkPos) || level.m_8055_(checkPos).m_60796_(level, checkPos)) {
                wallCount++;
            }
        }
        return wallCount >= 3;
    }

    /**
     * The first vegetation block met while moving up from 1 to 6 blocks above pos counts as a
     * roof, which makes isIndoors report outdoors.
     */
    private static boolean hasVegetationRoof(Level level, BlockPos pos) {
        // Looks up to 6 blocks; an unloaded position or a full, opaque block ends the search
        // before any vegetation above it.
        for (int height = 1; height <= 6; height++) {
            BlockPos roofPos = pos.m_6630_(height);
            if (!level.m_46805_(roofPos)) {
                return false;
            }
            if (isVegetation(level, roofPos)) {
                return true;
            }
            if (level.m_8055_(roofPos).m_60804_(level, roofPos)) {
                return false;
            }
        }
        return false;
    }

    /**
     * Blocks in the leaves tag or the f_13082_ tag count directly. A log counts only through the
     * 125-position cube search below.
     */
    private static boolean isVegetation(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13082_)) {
            return true;
        }
        // Logs count only when leaves lie in the 5×5×5 cube around them.
        if (!state.m_204336_(BlockTags.f_13106_)) {
            return false;
        }
        for (BlockPos nearby : BlockPos.m_121940_(pos.m_142082_(-2, -2, -2), pos.m_142082_(2, 2, 2))) {
            if (level.m_8055_(nearby).m_204336_(BlockTags.f_13035_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rescans when the post-incremented counter reaches 10, so the first scan falls on the 11th
     * call and later scans every 11th call. Between scans the cached flag is returned. Each
     * sampled position counts once if it is a log or a leaf block.
     */
    private static boolean hasNearbyTrees(Level level, BlockPos origin) {
        if (treeScanTicks++ >= TREE_SCAN_INTERVAL_TICKS) {
            treeScanTicks = 0;
            int count = 0;
            for (int x = -TREE_SCAN_RADIUS; x <= TREE_SCAN_RADIUS; x += TREE_SCAN_STEP) {
                for (int z = -TREE_SCAN_RADIUS; z <= TREE_SCAN_RADIUS; z += TREE_SCAN_STEP) {
                    for (int y = TREE_SCAN_VERTICAL_MIN; y <= TREE_SCAN_VERTICAL_MAX; y += TREE_SCAN_STEP) {
                        BlockPos sample = origin.m_142082_(x, y, z);
                        if (level.m_8055_(sample).m_204336_(BlockTags.f_13106_)
                                || level.m_8055_(sample).m_204336_(BlockTags.f_13035_)) {
                            count++;
                        }
                    }
                }
            }
            // Lower threshold to leave than to enter, so the result does not flicker
            treesNearby = treesNearby
                    ? count >= TREE_EXIT_THRESHOLD
                    : count >= TREE_ENTER_THRESHOLD;
        }
        return treesNearby;
    }
}
