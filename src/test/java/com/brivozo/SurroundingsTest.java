/*
 * Checks how blocks around the player change surface ambience. A roof with walls on three sides
 * counts as indoors and halves birds_day, unless something placed above the player counts as
 * foliage. Logs near open plains switch the plains mix, with separate enter and leave counts.
 */
package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.STONE;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.enter;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SurroundingsTest {
    private static final BlockState LEAVES = new BlockState(new Block(), Set.of(BlockTags.f_13035_), false);
    private static final BlockState LOG = new BlockState(new Block(), Set.of(BlockTags.f_13106_), true);

    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "surroundings");
    }

    @Test
    void aRoofAndThreeWallsMakeIndoorsUnlessFoliageIsOverhead() {
        Level level = world("forest");
        enter(level, 64);
        tick(SETTLE_TICKS);
        // The roof sits at y 67, with walls on both x sides; two walls are not enough, so the
        // birds stay at 0.8.
        level.setBlock(new BlockPos(0, 67, 0), STONE);
        level.setBlock(new BlockPos(2, 64, 0), STONE);
        level.setBlock(new BlockPos(-2, 64, 0), STONE);
        tick(1);
        assertPlaying("birds_day", 0.8);

        // A third wall, on the +z side, makes the spot indoors and halves birds_day to 0.4.
        level.setBlock(new BlockPos(0, 64, 2), STONE);
        tick(1);
        assertPlaying("birds_day", 0.4);

        // LEAVES at y 66, between the player and the roof, cancel indoors.
        level.setBlock(new BlockPos(0, 66, 0), LEAVES);
        tick(1);
        assertPlaying("birds_day", 0.8);

        // A solid block under the leaves ends the search before it reaches them.
        level.setBlock(new BlockPos(0, 65, 0), STONE);
        tick(1);
        assertPlaying("birds_day", 0.4);

        // A log is foliage only with leaves within two blocks of it.
        level.setBlock(new BlockPos(0, 65, 0), LOG);
        tick(1);
        assertPlaying("birds_day", 0.8);
        // Once the block above it is cleared, the log has no LEAVES near it, so indoors returns.
        level.setBlock(new BlockPos(0, 66, 0), BlockState.AIR);
        tick(1);
        assertPlaying("birds_day", 0.4);
    }

    @Test
    void treesNearOpenPlainsEnterAtEightAndLeaveUnderSix() {
        Level level = world("plains");
        enter(level, 64);
        // Seven logs at x -10, -8, -6, -4, -2, 0 and 2, one short of the eight needed to enter the
        // tree mix.
        for (int x = -10; x <= 2; x += 2) {
            level.setBlock(new BlockPos(x, 74, 4), LOG);
        }
        tick(SETTLE_TICKS);
        assertPlaying("wind", 0.35, "birds_day", 0.4);

        // The eighth log reaches the enter count, and within 11 ticks wind stops and the birds
        // return to full volume.
        level.setBlock(new BlockPos(4, 74, 4), LOG);
        tick(11);
        assertPlaying("birds_day", 0.8);

        // Removing two logs leaves six, which is not under six, so the tree mix holds.
        level.setBlock(new BlockPos(4, 74, 4), BlockState.AIR);
        level.setBlock(new BlockPos(2, 74, 4), BlockState.AIR);
        tick(22);
        assertPlaying("birds_day", 0.8);

        // A third removal leaves five, under six, and the open plains mix comes back.
        level.setBlock(new BlockPos(0, 74, 4), BlockState.AIR);
        tick(11);
        assertPlaying("wind", 0.35, "birds_day", 0.4);
    }
}
