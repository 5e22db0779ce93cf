/*
 * Checks weather sounds: rain and thunder on plains, storms in a desert and in snow, silence in
 * the nether and deep underground. It also checks the order in which WeatherProbe.probe picks a
 * weather kind from a biome's name and precipitation.
 */
package com.brivozo;

import static com.brivozo.Game.SETTLE_TICKS;
import static com.brivozo.Game.assertPlaying;
import static com.brivozo.Game.enter;
import static com.brivozo.Game.tick;
import static com.brivozo.Game.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivozo.client.world.WeatherProbe;
import com.brivozo.client.world.WeatherProbe.WeatherKind;

import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WeatherTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "weather");
    }

    @Test
    void weatherPlaysItsStorm() {
        Level plains = world("plains");
        enter(plains, 64);
        tick(SETTLE_TICKS);
        plains.setWeather(true, false);
        tick(1);
        // Rain on plains lowers wind to 0.133 and plays rain_storm at its 0.48 default, and
        // thunder raises the storm to 0.66.
        assertPlaying("wind", 0.133, "rain_storm", 0.48);
        plains.setWeather(true, true);
        tick(1);
        assertPlaying("wind", 0.133, "rain_storm", 0.66);

        Level desert = world("desert");
        // Weather is set before entering, so the desert is already in rain when the player
        // arrives.
        desert.setWeather(true, false);
        enter(desert, 64);
        tick(SETTLE_TICKS);
        // Rain in a desert plays desert_storm at 0.6 instead of rain_storm.
        assertPlaying("wind", 0.133, "desert_storm", 0.6);

        Level snowy = world("snowy_plains");
        snowy.setWeather(true, false);
        enter(snowy, 64);
        tick(SETTLE_TICKS);
        // Rain on snowy plains also plays desert_storm at 0.6, keeps birds_day at 0.8, and adds no
        // wind.
        assertPlaying("birds_day", 0.8, "desert_storm", 0.6);
    }

    @Test
    void noWeatherPlaysInTheNetherOrADeepCave() {
        Level nether = new Level(Level.dimension("the_nether"), true, Main.biome("plains"));
        // Even with thunder set, the nether plays nothing.
        nether.setWeather(true, true);
        enter(nether, 64);
        tick(SETTLE_TICKS);
        assertPlaying();

        // Deep, but above y 40, so the cave mode does not silence it.
        Game.deepCave("plains", 45).setWeather(true, false);
        tick(SETTLE_TICKS);
        assertPlaying();
    }

    @Test
    void probeChecksAridBeforePrecipitationAndSnowyNames() {
        Level level = world("plains");
        level.setWeather(true, true);
        // savanna_plateau is judged arid even though its precipitation is RAIN, so the arid check
        // comes before precipitation.
        assertEquals(WeatherKind.DESERT_STORM, WeatherProbe.probe(level, biome("savanna_plateau", Biome.Precipitation.RAIN)));
        assertEquals(WeatherKind.DESERT_STORM, WeatherProbe.probe(level, Main.biome("badlands")));
        // grove and jagged_peaks have no precipitation yet give SNOW, while jungle_grove, also
        // NONE, stays CLEAR even though its name contains grove.
        assertEquals(WeatherKind.SNOW, WeatherProbe.probe(level, biome("grove", Biome.Precipitation.NONE)));
        assertEquals(WeatherKind.SNOW, WeatherProbe.probe(level, biome("jagged_peaks", Biome.Precipitation.NONE)));
        assertEquals(WeatherKind.CLEAR, WeatherProbe.probe(level, biome("jungle_grove", Biome.Precipitation.NONE)));
        // A holder with a null key and no precipitation gives CLEAR instead of failing on the
        // missing name.
        assertEquals(WeatherKind.CLEAR, WeatherProbe.probe(level, new Holder<>(null, new Biome(Biome.Precipitation.NONE), Set.of())));
        assertEquals(WeatherKind.SNOW, WeatherProbe.probe(level, Main.biome("snowy_plains")));
        assertEquals(WeatherKind.THUNDER, WeatherProbe.probe(level, Main.biome("forest")));
        // Once the weather is cleared, even a desert gives CLEAR.
        level.setWeather(false, false);
        assertEquals(WeatherKind.CLEAR, WeatherProbe.probe(level, Main.biome("desert")));
    }

    private static Holder<Biome> biome(String name, Biome.Precipitation precipitation) {
        // Pairs a named biome key with a chosen precipitation, so the name and the precipitation
        // can be set against each other.
        return new Holder<>(Biomes.key(name), new Biome(precipitation), Set.of());
    }
}
