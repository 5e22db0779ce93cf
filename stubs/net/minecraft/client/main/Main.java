/*
 * Stand-in for the game client's main class (Minecraft 1.18.2, not rebuilt here). It plays the
 * game's part and no more: it loads the mod as Forge does, on the client, builds a plain client
 * world from its options, runs client ticks, and prints what AmbiCore was told to play.
 *
 *   --gameDir DIR  --biome NAME  --time TICKS  --weather clear|rain|thunder
 *   --dimension overworld|the_nether  --y Y  --ticks N
 */
package net.minecraft.client.main;

import com.brivozo.BrivoZo;
import com.brivozo.core.api.AmbiAPI;
import com.brivozo.forge.BrivoZoForge;

import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Main {
    private static final Map<String, Holder<Biome>> BIOMES = new LinkedHashMap<>();
    private static final List<String> WEATHERS = List.of("clear", "rain", "thunder");
    private static final List<String> DIMENSIONS = List.of("overworld", "the_nether");
    private static final List<String> OPTIONS = List.of("--gameDir", "--biome", "--time", "--weather", "--dimension", "--y", "--ticks");

    static {
        Biome.Precipitation rain = Biome.Precipitation.RAIN;
        Biome.Precipitation none = Biome.Precipitation.NONE;
        Biome.Precipitation snow = Biome.Precipitation.SNOW;
        vanilla("plains", rain);
        vanilla("sunflower_plains", rain);
        vanilla("forest", rain, BiomeTags.f_207611_);
        vanilla("taiga", rain, BiomeTags.f_207609_);
        vanilla("jungle", rain, BiomeTags.f_207610_);
        vanilla("savanna", none);
        vanilla("windswept_savanna", none);
        vanilla("desert", none);
        vanilla("badlands", none, BiomeTags.f_207607_);
        vanilla("snowy_plains", snow);
        vanilla("ocean", rain, BiomeTags.f_207603_);
        vanilla("frozen_ocean", snow, BiomeTags.f_207603_);
        vanilla("beach", rain, BiomeTags.f_207604_);
        vanilla("river", rain, BiomeTags.f_207605_);
    }

    private Main() {
    }

    @SafeVarargs
    private static void vanilla(String name, Biome.Precipitation precipitation, TagKey<Biome>... tags) {
        BIOMES.put(name, new Holder<>(Biomes.key(name), new Biome(precipitation), Set.of(tags)));
    }

    /** The vanilla biome of this name, with the tags and precipitation the game gives it. */
    public static Holder<Biome> biome(String name) {
        known("biome", name, BIOMES.keySet());
        return BIOMES.get(name);
    }

    /**
     * The game keeps ticking until it is closed. This stub runs a fixed count of ticks, 200 by
     * default, then prints the rules and returns.
     */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (IllegalArgumentException refused) {
            System.err.println(refused.getMessage());
            System.exit(2);
        }
    }

    private static void run(String[] args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            // The game's own main class lets unrecognised options pass. This stub accepts only the
            // seven listed options, each followed by a value, and exits with code 2 on anything
            // else.
            known("option", args[i], OPTIONS);
            if (i + 1 >= args.length) {
                throw new IllegalArgumentException("Option " + args[i] + " needs a value");
            }
            options.put(args[i], args[i + 1]);
        }
        Holder<Biome> biome = biome(options.getOrDefault("--biome", "plains"));
        String weather = options.getOrDefault("--weather", "clear");
        known("weather", weather, WEATHERS);
        String dimension = options.getOrDefault("--dimension", "overworld");
        known("dimension", dimension, DIMENSIONS);
        long time = number(options, "--time", 0);
        int y = (int) number(options, "--y", 64);
        int ticks = (int) number(options, "--ticks", 200);

        FMLEnvironment.dist = Dist.CLIENT;
        // Without --gameDir the game's main class uses the current folder, while this stub leaves
        // FMLEnvironment.gameDir as it was.
        if (options.containsKey("--gameDir")) {
            FMLEnvironment.gameDir = Path.of(options.get("--gameDir"));
        }
        new BrivoZoForge();

        Level level = new Level(Level.dimension(dimension), true, biome);
        level.setWeather(!weather.equals("clear"), weather.equals("thunder"));
        level.setDayTime(time);
        Player player = new Player(level);
        player.setPos(0.5, y, 0.5);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = player;
        for (int tick = 0; tick < ticks; tick++) {
            minecraft.tick();
        }

        for (AmbiAPI.Rule rule : AmbiAPI.getExtension(BrivoZo.MOD_ID).rules()) {
            String state = rule.enabled() ? "on" : "off";
            System.out.println(rule.sound() == null
                    ? String.format(Locale.ROOT, "%-26s %s", rule.id(), state)
                    : String.format(Locale.ROOT, "%-26s %-3s %.2f", rule.id(), state, rule.volume()));
        }
        System.out.println("music muted: " + (AmbiAPI.isMusicMuted() ? "yes" : "no"));
    }

    private static void known(String what, String value, Collection<String> names) {
        if (!names.contains(value)) {
            throw new IllegalArgumentException("Unknown " + what + " " + value + "; known: " + String.join(", ", names));
        }
    }

    private static long number(Map<String, String> options, String option, long fallback) {
        String value = options.get(option);
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Option " + option + " takes a whole number, not " + value);
        }
    }
}
