package com.brivozo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.core.api.AmbiAPI;
import com.brivozo.forge.BrivoZoForge;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** The game's part in the tests: starts the mod as Forge does, builds client worlds and runs ticks. */
final class Game {
    static final int SETTLE_TICKS = 200;
    static final BlockState STONE = new BlockState(new Block(), Set.of(), true);

    private Game() {
    }

    /** Loads the mod on this side, with a fresh game folder under target/. */
    static Path start(Dist side, String name) throws IOException {
        Path gameDir = Path.of("target", "test-game", name);
        if (Files.exists(gameDir)) {
            try (Stream<Path> paths = Files.walk(gameDir)) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
        FMLEnvironment.gameDir = gameDir;
        FMLEnvironment.dist = side;
        new BrivoZoForge();
        return gameDir.resolve("config").resolve("brivozo.json");
    }

    /** A client overworld of one vanilla biome, in the morning. */
    static Level world(String biome) {
        Level level = new Level(Level.f_46428_, true, Main.biome(biome));
        level.setDayTime(1000);
        return level;
    }

    /** Enters a world of this biome at height y, under a block at y 100: deep below its surface. */
    static Level deepCave(String biome, double y) {
        Level level = world(biome);
        level.setBlock(new BlockPos(0, 100, 0), STONE);
        enter(level, y);
        return level;
    }

    static Player enter(Level level, double y) {
        Player player = new Player(level);
        player.setPos(0.5, y, 0.5);
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    static void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            Minecraft.m_91087_().tick();
        }
    }

    /** The sound rules AmbiCore plays, by path, with their volumes. */
    static Map<String, Float> playing() {
        Map<String, Float> playing = new TreeMap<>();
        for (AmbiAPI.Rule rule : AmbiAPI.getExtension(BrivoZo.MOD_ID).rules()) {
            if (rule.sound() != null && rule.enabled()) {
                playing.put(rule.id().substring(BrivoZo.MOD_ID.length() + 1), rule.volume());
            }
        }
        return playing;
    }

    /** Paths and volumes, in pairs: these rules and no others play, at these volumes. */
    static void assertPlaying(Object... pathsAndVolumes) {
        Map<String, Float> playing = playing();
        Map<String, Double> expected = new TreeMap<>();
        for (int i = 0; i < pathsAndVolumes.length; i += 2) {
            expected.put((String) pathsAndVolumes[i], ((Number) pathsAndVolumes[i + 1]).doubleValue());
        }
        assertEquals(expected.keySet(), playing.keySet(), "rules playing: " + playing);
        expected.forEach((path, volume) -> assertEquals(volume, playing.get(path), 1e-4, path));
    }

    /** Every setting turned away from its default, within the bounds that load() keeps. */
    static void changeEverySetting() throws IllegalAccessException {
        for (Field field : settingFields()) {
            field.set(null, field.getType() == boolean.class ? !field.getBoolean(null)
                    : field.getType() == int.class ? (Object) (field.getInt(null) + 1) : (Object) 0.25F);
        }
    }

    /** The live value of every setting, in declaration order. */
    static Object[] settings() throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        for (Field field : settingFields()) {
            values.add(field.get(null));
        }
        return values.toArray();
    }

    private static List<Field> settingFields() {
        return Arrays.stream(BrivoZoConfig.class.getFields()).filter(field -> Modifier.isStatic(field.getModifiers())).toList();
    }
}
