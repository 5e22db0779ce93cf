/*
 * Sorts the level's weather for one biome into a WeatherKind, checking in a fixed order. If
 * neither weather flag is set, the result is CLEAR. An arid biome gives DESERT_STORM before
 * precipitation is read. Then come snow, then NONE as CLEAR, and otherwise THUNDER or RAIN, chosen
 * by m_46470_.
 */
package com.brivozo.client.world;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** Classifies the current weather for a biome. */
public final class WeatherProbe {
    public enum WeatherKind { CLEAR, RAIN, THUNDER, DESERT_STORM, SNOW }
    private WeatherProbe() {}

    public static WeatherKind probe(Level level, Holder<Biome> biome) {
        if (!level.m_46471_() && !level.m_46470_()) return WeatherKind.CLEAR;
        if (isArid(biome)) return WeatherKind.DESERT_STORM;
        Biome.Precipitation precipitation = biome.m_203334_().m_47530_();
        // A biome with no precipitation still counts as SNOW when its path looks snowy by name.
        if (precipitation == Biome.Precipitation.SNOW
            || (precipitation == Biome.Precipitation.NONE && looksSnowy(biome))) {
            return WeatherKind.SNOW;
        }
        if (precipitation == Biome.Precipitation.NONE) return WeatherKind.CLEAR;
        return level.m_46470_() ? WeatherKind.THUNDER : WeatherKind.RAIN;
    }

    public static boolean isArid(Holder<Biome> biome) {
        String path = biome.m_203543_().map(key -> key.m_135782_().m_135815_()).orElse("");
        return biome.m_203656_(BiomeTags.f_207607_) || path.contains("savanna")
            || path.contains("desert") || path.contains("badlands")
            || path.contains("eroded_badlands") || path.contains("wooded_badlands");
    }

    private static boolean looksSnowy(Holder<Biome> biome) {
        String path = biome.m_203543_().map(key -> key.m_135782_().m_135815_())
            .orElse("");
        // An absent key yields an empty path, which matches none of these. grove is skipped when
        // the path also names jungle.
        return path.contains("snow") || path.contains("frozen") || path.contains("ice")
            || path.contains("frost") || path.contains("tundra")
            || (path.contains("grove") && !path.contains("jungle"))
            || path.contains("jagged_peaks");
    }
}
