package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.STONE;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.enter;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.core.api.AmbiAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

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
        Level level = world("forest");
        level.setBlock(new BlockPos(0, 100, 0), STONE);
        enter(level, 30);
        tick(SETTLE_TICKS);
        assertPlaying("cave_ambience", 0.55);
        assertTrue(AmbiAPI.isMusicMuted());

        BrivoZoConfig.caveSilencesMusic = false;
        tick(1);
        assertFalse(AmbiAPI.isMusicMuted());
    }
}
