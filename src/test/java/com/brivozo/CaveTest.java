/*
 * Checks the cave mode: a player far below a block at y 100 hears cave ambience while music is
 * muted, the mute follows caveSilencesMusic, and nothing plays when the player is high enough.
 */
package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.tick;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.core.api.AmbiAPI;


import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaveTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "cave");
    }

    @Test
    void aDeepCavePlaysCaveAmbienceAndMutesMusic() {
        // At y 30 the player is 70 blocks under the block at y 100, and SETTLE_TICKS gives the
        // mode switch time to finish.
        Game.deepCave("forest", 30);
        tick(SETTLE_TICKS);
        assertPlaying("cave_ambience", 0.55);
        assertTrue(AmbiAPI.isMusicMuted());

        // Turning the setting off takes effect on the very next tick while the player stays in the
        // cave.
        BrivoZoConfig.caveSilencesMusic = false;
        tick(1);
        assertFalse(AmbiAPI.isMusicMuted());

        // Deep, but above y 40: neither cave ambience nor the savanna's surface layers play.
        Game.deepCave("savanna", 45);
        tick(SETTLE_TICKS);
        assertPlaying();
    }
}
