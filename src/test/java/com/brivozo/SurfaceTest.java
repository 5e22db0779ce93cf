/*
 * Checks which surface ambience plays for each biome, time of day and height. It also checks the
 * hysteresis that stops a mode or biome family from switching on brief changes. Each test resets
 * the config and enters a fresh world, and SETTLE_TICKS gives the transitions time to finish
 * before the asserts.
 */
package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.enter;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;

import com.brivozo.config.BrivoZoConfig;

import net.minecraft.client.main.Main;
import net.minecraft.world.level.Level;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SurfaceTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "surface");
    }

    @BeforeEach
    void defaults() {
        BrivoZoConfig.resetToDefaults();
    }

    @Test
    void eachBiomePlaysItsAmbience() {
        Level forest = world("forest");
        enter(forest, 64);
        // Day time 1000 plays birds_day, and 14000 switches to birds_night at the same 0.8.
        tick(SETTLE_TICKS);
        assertPlaying("birds_day", 0.8);
        forest.setDayTime(14_000);
        tick(SETTLE_TICKS);
        assertPlaying("birds_night", 0.8);

        enter(world("jungle"), 64);
        tick(SETTLE_TICKS);
        assertPlaying("jungles_day", 0.8);

        enter(world("savanna"), 64);
        tick(SETTLE_TICKS);
        assertPlaying("savanna_day", 0.8);

        enter(world("windswept_savanna"), 64);
        tick(SETTLE_TICKS);
        // Windswept savanna keeps savanna_day, but at 0.64 instead of 0.8, and adds wind at its
        // 0.35 default.
        assertPlaying("savanna_day", 0.64, "wind", 0.35);

        enter(world("forest"), 140);
        tick(SETTLE_TICKS);
        // At y 140 in a forest the birds drop out and only wind plays.
        assertPlaying("wind", 0.35);

        // Open plains by day play wind at its own volume, with birds at half of theirs.
        enter(world("plains"), 64);
        tick(SETTLE_TICKS);
        assertPlaying("wind", 0.35, "birds_day", 0.4);
    }

    @Test
    void aNewModeTakesOverAfter101TicksInARow() {
        Level forest = world("forest");
        enter(forest, 64);
        tick(SETTLE_TICKS);

        forest.setDayTime(14_000);
        tick(50);
        // A single day tick breaks the run of 50 night ticks, so the count toward the switch
        // starts again.
        forest.setDayTime(1_000);
        tick(1);
        forest.setDayTime(14_000);
        tick(100);
        // After 100 night ticks in a row, day is still playing, and the 101st tick switches to
        // night.
        assertPlaying("birds_day", 0.8);
        tick(1);
        assertPlaying("birds_night", 0.8);
    }

    @Test
    void theBiomeFamilyHoldsUntilTheLeaderDominates() {
        Level level = world("forest");
        enter(level, 64);
        tick(SETTLE_TICKS);
        // The far ring and three near points turn jungle: 11 of 17 samples lead, but the forest
        // still holds 6, over its exit share.
        int[][] points = {{12, 0}, {12, 12}, {0, 12}, {-12, 12}, {-12, 0}, {-12, -12}, {0, -12}, {12, -12},
                {6, 0}, {6, 6}, {0, 6}, {-6, 6}};
        for (int i = 0; i < 11; i++) {
            level.setBiome(points[i][0], points[i][1], Main.biome("jungle"));
        }
        // Twice the settle time is allowed, so the forest holding on shows a real hold, not just a
        // slow change.
        tick(2 * SETTLE_TICKS);
        assertPlaying("birds_day", 0.8);

        // The twelfth point leaves the forest 5 of 17 samples, below its exit share, so the family
        // switches to jungle.
        level.setBiome(points[11][0], points[11][1], Main.biome("jungle"));
        tick(2 * SETTLE_TICKS);
        assertPlaying("jungles_day", 0.8);
    }
}
