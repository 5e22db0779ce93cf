/*
 * Checks ocean_waves in an ocean biome: it eases in from a small fraction of its 0.65 volume, then
 * drops to a lower share at once when the player is under water.
 */
package com.brivozo;

import static com.brivozo.Game.enter;
import static com.brivozo.Game.playing;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.player.Player;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OceanTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "ocean");
    }

    @Test
    void openOceanEasesInAndDropsWellUnderWater() {
        Player player = enter(world("ocean"), 64);
        tick(1);
        // On the first tick the volume is 0.045 of the full 0.65, and 30 more ticks bring it all
        // the way up to 0.65.
        assertEquals(0.045 * 0.65, playing().get("ocean_waves"), 1e-4);
        tick(30);
        assertEquals(0.65, playing().get("ocean_waves"), 1e-4);

        // Under water at y 56.5, the volume falls to 0.62 of full, 0.403, on the next tick without
        // easing.
        player.setUnderWater(true);
        player.setPos(0.5, 56.5, 0.5);
        tick(1);
        assertEquals(0.65 * 0.62, playing().get("ocean_waves"), 1e-4);
    }
}
