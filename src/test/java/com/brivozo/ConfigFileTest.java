/*
 * Exercises BrivoZoConfig's file handling: load() on a missing, malformed or out-of-range file,
 * save() followed by load(), and the volume() helper. Each test starts from resetToDefaults(), and
 * config is the file path that Game.start returns for this class's own game folder.
 */
package com.brivozo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivozo.config.BrivoZoConfig;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private static Path config;

    @BeforeAll
    static void start() throws Exception {
        config = Game.start(Dist.CLIENT, "config-file");
    }

    @BeforeEach
    void defaults() {
        BrivoZoConfig.resetToDefaults();
    }

    @Test
    void missingFileIsWrittenWithTheDefaults() throws Exception {
        // The value is moved off its default first, so the assert shows that load() reset it, not
        // that it was never changed.
        BrivoZoConfig.masterVolume = 0.3F;
        Files.delete(config);

        BrivoZoConfig.load();

        assertEquals(1.0F, BrivoZoConfig.masterVolume);
        assertEquals(1.0F, JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("masterVolume").getAsFloat());
    }

    @Test
    void malformedOrEmptyFileIsReplacedByTheDefaults() throws Exception {
        // An unfinished object, an empty file and a JSON array all count as unreadable: load()
        // falls back to the defaults and rewrites the file as an object.
        for (String contents : new String[] {"{\"masterVolume\": ", "", "[1, 2]"}) {
            // This is set to 1.2 before each load, so a value of 0.35 afterwards can only come
            // from the defaults.
            BrivoZoConfig.windVolume = 1.2F;
            Files.writeString(config, contents);

            BrivoZoConfig.load();

            assertEquals(0.35F, BrivoZoConfig.windVolume, contents);
            assertTrue(JsonParser.parseString(Files.readString(config)).getAsJsonObject().has("windVolume"), contents);
        }
    }

    @Test
    void valuesFromTheFileAreBounded() throws Exception {
        // Every value here is out of bounds or not finite, and NaN and Infinity are written bare,
        // as non-finite numbers.
        Files.writeString(config, "{\"masterVolume\": 5, \"indoorMultiplier\": -1, \"villageScanRadius\": 500,"
                + " \"minVillagers\": 0, \"windVolume\": NaN, \"rainVolume\": Infinity, \"thunderVolume\": 7.5, \"caveVolume\": 1.2,"
                + " \"oceanBlend\": false}");

        BrivoZoConfig.load();

        // 5 is capped at 2, -1 is raised to 0, 500 is capped at 96 and 0 is raised to 1; NaN and
        // Infinity fall to 0; thunder's 7.5 is capped at 1.5, while cave's 1.2 stays because it is
        // within bounds.
        assertEquals(2.0F, BrivoZoConfig.masterVolume);
        assertEquals(0.0F, BrivoZoConfig.indoorMultiplier);
        assertEquals(96, BrivoZoConfig.villageScanRadius);
        assertEquals(1, BrivoZoConfig.minVillagers);
        assertEquals(0.0F, BrivoZoConfig.windVolume);
        assertEquals(0.0F, BrivoZoConfig.rainVolume);
        assertEquals(1.5F, BrivoZoConfig.thunderVolume);
        assertEquals(1.2F, BrivoZoConfig.caveVolume);
        assertFalse(BrivoZoConfig.oceanBlend);
        // Keys the file leaves out keep their defaults.
        assertEquals(0.72F, BrivoZoConfig.villageVolume);
    }

    @Test
    void everySavedSettingLoadsBack() throws Exception {
        // Every public static field is moved off its default, so any field that save() or load()
        // skips shows up as a mismatch.
        Game.changeEverySetting();
        Object[] saved = Game.settings();
        BrivoZoConfig.save();
        // The reset between save and load means the values can only come back from the file.
        BrivoZoConfig.resetToDefaults();

        BrivoZoConfig.load();

        assertArrayEquals(saved, Game.settings());
    }

    @Test
    void volumeScalesTheChannelByTheMaster() {
        BrivoZoConfig.masterVolume = 1.5F;
        // The result is the channel volume times the master: 0.8 × 1.5 = 1.2.
        assertEquals(1.2F, BrivoZoConfig.volume(0.8F, true), 1e-6);
        // A negative channel volume gives 0, and a disabled channel gives 0 whatever its volume.
        assertEquals(0.0F, BrivoZoConfig.volume(-0.4F, true));
        assertEquals(0.0F, BrivoZoConfig.volume(0.8F, false));
        // With masterEnabled false, even an enabled channel is silent.
        BrivoZoConfig.masterEnabled = false;
        assertEquals(0.0F, BrivoZoConfig.volume(0.8F, true));
    }
}
