/*
 * Runs the game harness as a client once for all tests. It then checks two things. First,
 * switching masterEnabled off ends, within one tick, the music mute seen after settling in
 * Game.deepCave. Second, after the rules have settled, dropping the local player or entering a
 * world again leaves assertPlaying with no sound named.
 */
package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.enter;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.core.api.AmbiAPI;

import net.minecraft.client.Minecraft;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldExitTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "world-exit");
    }

    @Test
    void theMasterSwitchSilencesEverything() {
        Game.deepCave("forest", 30);
        tick(SETTLE_TICKS);
        assertTrue(AmbiAPI.isMusicMuted());

        BrivoZoConfig.masterEnabled = false;
        tick(1);
        assertPlaying();
        assertFalse(AmbiAPI.isMusicMuted());
        // masterEnabled is a static field that the later tests also read, so it is set back here.
        BrivoZoConfig.masterEnabled = true;
    }

    @Test
    void leavingTheWorldOrTheLevelClearsEveryRule() {
        enter(world("forest"), 64);
        tick(SETTLE_TICKS);
        assertPlaying("birds_day", 0.8);
        // Clearing the client's player field is how leaving the world shows to the code under
        // test.
        Minecraft.m_91087_().f_91074_ = null;
        tick(1);
        assertPlaying();

        enter(world("forest"), 64);
        tick(SETTLE_TICKS);
        // This entry comes after settling, with the player still set, and is the second way out
        // checked.
        enter(world("forest"), 64);
        tick(1);
        assertPlaying();
    }
}
