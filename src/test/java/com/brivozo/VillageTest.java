/*
 * Checks village presence. Villagers near a bell or beds bring in the village sound, its volume
 * falls off with distance, and rain stops it. Presence also latches and releases over repeated
 * scans. Scans run every 10 ticks, so the tick counts here line up with scan boundaries.
 */
package com.brivozo;

import static com.brivozo.Game.enter;
import static com.brivozo.Game.playing;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VillageTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "village");
    }

    @Test
    void villagersBesideABellBringTheVillageIn() {
        Level level = world("forest");
        place(level, new BellBlock(), 2, 2);
        villager(level, 3.5, 3.5);
        villager(level, 4.5, 3.5);
        enter(level, 64);
        // Scans run every 10 ticks; the settlement is found on the second and presence latches on the third.
        tick(29);
        assertNull(playing().get("village"));
        tick(1);
        // On the 30th tick the village plays at its 0.72 default.
        assertEquals(0.72, playing().get("village"), 1e-4);

        // Rain without thunder is enough to silence the village on the next tick.
        level.setWeather(true, false);
        tick(1);
        assertNull(playing().get("village"));
    }

    @Test
    void theVillageFadesWithDistanceFromTheVillagers() {
        Level level = world("forest");
        // Beds instead of a bell also mark the settlement, which sits about 31 blocks from the
        // player at the origin.
        place(level, new BedBlock(), 33, 0);
        place(level, new BedBlock(), 33, 2);
        villager(level, 31.5, 0.5);
        villager(level, 31.5, 1.5);
        enter(level, 64);
        tick(30);
        // 31 blocks out on a radius of 48 is half way through the falloff: 1 - 0.5².
        assertEquals(0.72 * 0.75, playing().get("village"), 1e-3);
    }

    @Test
    void presenceHoldsThroughThreeMissesAndSevenEmptyScansThenReleases() {
        Level level = world("forest");
        place(level, new BellBlock(), 2, 2);
        Villager first = villager(level, 3.5, 3.5);
        Villager second = villager(level, 4.5, 3.5);
        enter(level, 64);
        tick(30);

        // Losing one villager for 30 ticks is three missed scans, which presence holds through, so
        // the sound is still on after the villager returns.
        second.setRemoved(true);
        tick(30);
        second.setRemoved(false);
        tick(10);
        assertEquals(0.72, playing().get("village"), 1e-4);

        // A fourth miss releases presence; after the return, the first scan only finds the
        // settlement and the second latches it again.
        second.setRemoved(true);
        tick(40);
        second.setRemoved(false);
        tick(10);
        assertNull(playing().get("village"));
        tick(10);
        assertEquals(0.72, playing().get("village"), 1e-4);

        // With both villagers gone, seven empty scans over 70 ticks are held, and the eighth
        // releases.
        first.setAlive(false);
        second.setRemoved(true);
        tick(70);
        assertEquals(0.72, playing().get("village"), 1e-4);
        tick(10);
        assertNull(playing().get("village"));

        // Coming back again takes two scans, the same as at the start.
        first.setAlive(true);
        second.setRemoved(false);
        tick(10);
        assertNull(playing().get("village"));
        tick(10);
        assertEquals(0.72, playing().get("village"), 1e-4);
    }

    private static void place(Level level, Block block, int x, int z) {
        level.setBlock(new BlockPos(x, 64, z), new BlockState(block, Set.of(), true));
    }

    private static Villager villager(Level level, double x, double z) {
        Villager villager = new Villager(level);
        // Villagers stand at y 64, the same height as the placed blocks and the player.
        villager.setPos(x, 64, z);
        level.addEntity(villager);
        return villager;
    }
}
