/*
 * Holds the ambient sound settings in public static fields that other code reads directly, and
 * moves them to and from a pretty-printed JSON file in the platform config folder. load parses the
 * file into the private Data holder, copies it into the statics with apply, then range-limits them
 * with clampValues; save goes the other way through toData. A missing, empty or unparsable file is
 * replaced by the Data defaults and written back at once. volume combines one channel's toggle and
 * level with the master toggle and level.
 */
package com.brivozo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

/** Ambient sound configuration, persisted as JSON in the config folder. */
public final class BrivoZoConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Platform.getConfigFolder().resolve("brivozo.json");

    /**
     * These statics are the live values that BrivoZoConfigScreen's save consumers write directly;
     * their initializers duplicate Data's, which are the ones resetToDefaults actually uses.
     */
    public static boolean masterEnabled = true;
    public static float masterVolume = 1.0F;
    public static float indoorMultiplier = 0.5F;
    public static boolean caveSilencesMusic = true;
    public static boolean oceanBlend = true;
    public static int villageScanRadius = 48;
    public static int minVillagers = 2;

    public static boolean birdsDayEnabled = true; public static float birdsDayVolume = 0.80F;
    public static boolean savannaDayEnabled = true; public static float savannaDayVolume = 0.80F;
    public static boolean savannaNightEnabled = true; public static float savannaNightVolume = 1.00F;
    public static boolean birdsNightEnabled = true; public static float birdsNightVolume = 0.80F;
    public static boolean junglesDayEnabled = true; public static float junglesDayVolume = 0.80F;
    public static boolean windEnabled = true; public static float windVolume = 0.35F;
    public static boolean rainEnabled = true; public static float rainVolume = 0.48F;
    public static boolean thunderEnabled = true; public static float thunderVolume = 0.66F;
    public static boolean desertStormEnabled = true; public static float desertStormVolume = 0.60F;
    public static boolean oceanEnabled = true; public static float oceanVolume = 0.65F;
    public static boolean caveEnabled = true; public static float caveVolume = 0.55F;
    public static boolean villageEnabled = true; public static float villageVolume = 0.72F;

    private BrivoZoConfig() {
    }

    /**
     * Until this runs the fields hold their initializers. With no file yet, defaults are applied
     * and written, which creates the file.
     */
    public static void load() {
        if (Files.notExists(CONFIG_PATH)) {
            resetToDefaults();
            save();
            return;
        }

        try {
            // Gson builds Data through its no-argument constructor, so keys absent from the file
            // keep Data's defaults and unknown keys are ignored.
            Data data = GSON.fromJson(Files.readString(CONFIG_PATH), Data.class);
            // Gson returns null for an empty or whitespace-only file; throwing here sends that
            // case down the same restore path as malformed JSON.
            if (data == null) {
                throw new JsonParseException("Configuration root must be a JSON object");
            }
            apply(data);
            // Clamping runs only on values read from disk, since defaults and the screen's sliders
            // already stay inside these ranges.
            clampValues();
        } catch (IOException | JsonParseException | IllegalStateException exception) {
            LOGGER.warn("Unable to load BrivoZo configuration; defaults will be restored", exception);
            // Restoring overwrites the unreadable file with defaults, so its contents are lost
            // rather than retried on the next load.
            resetToDefaults();
            save();
        }
    }

    /**
     * Writes the current statics, not whatever the file held, so call it after changing fields.
     * Failures are logged and swallowed, and callers such as the config screen get no signal that
     * nothing was written.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(toData()));
        } catch (IOException exception) {
            LOGGER.error("Unable to save BrivoZo configuration to {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Takes defaults from Data's field initializers and does not write the file by itself.
     */
    public static void resetToDefaults() {
        apply(new Data());
    }

    /**
     * Returns 0 when either the channel or the master toggle is off; otherwise a negative level is
     * floored at 0 and scaled by masterVolume. Example: channel 0.80 with master 1.5 gives 1.2,
     * and with master at its 2.0 cap a 1.5 channel gives 3.0, so the result can exceed 1.
     */
    public static float volume(final float channelVolume, final boolean enabled) {
        return enabled && masterEnabled ? Math.max(0.0F, channelVolume) * masterVolume : 0.0F;
    }

    /**
     * Master volume is limited to 0.0–2.0, the indoor multiplier to 0.0–1.0 and each channel to
     * 0.0–1.5; the scan radius is held to 16–96 and minVillagers to 1–10, so 200 becomes 96 and 0
     * becomes 1. Booleans need no check.
     */
    private static void clampValues() {
        masterVolume = clamp(masterVolume, 0.0F, 2.0F);
        indoorMultiplier = clamp(indoorMultiplier, 0.0F, 1.0F);
        villageScanRadius = Math.max(16, Math.min(96, villageScanRadius));
        minVillagers = Math.max(1, Math.min(10, minVillagers));
        birdsDayVolume = clamp(birdsDayVolume, 0.0F, 1.5F);
        savannaDayVolume = clamp(savannaDayVolume, 0.0F, 1.5F);
        savannaNightVolume = clamp(savannaNightVolume, 0.0F, 1.5F);
        birdsNightVolume = clamp(birdsNightVolume, 0.0F, 1.5F);
        junglesDayVolume = clamp(junglesDayVolume, 0.0F, 1.5F);
        windVolume = clamp(windVolume, 0.0F, 1.5F);
        rainVolume = clamp(rainVolume, 0.0F, 1.5F);
        thunderVolume = clamp(thunderVolume, 0.0F, 1.5F);
        desertStormVolume = clamp(desertStormVolume, 0.0F, 1.5F);
        oceanVolume = clamp(oceanVolume, 0.0F, 1.5F);
        caveVolume = clamp(caveVolume, 0.0F, 1.5F);
        villageVolume = clamp(villageVolume, 0.0F, 1.5F);
    }

    /**
     * Non-finite input maps to min rather than to the nearer bound, so NaN and even +Infinity
     * become 0.0; finite values are pinned, e.g. 1.8 with max 1.5 becomes 1.5.
     */
    private static float clamp(final float value, final float min, final float max) {
        return Float.isFinite(value) ? Math.max(min, Math.min(max, value)) : min;
    }

    /**
     * Field-by-field copy: a new setting must also be added to apply, Data and clampValues, or it
     * will not persist or be limited.
     */
    private static Data toData() {
        Data data = new Data();
        data.masterEnabled = masterEnabled; data.masterVolume = masterVolume; data.indoorMultiplier = indoorMultiplier;
        data.caveSilencesMusic = caveSilencesMusic; data.oceanBlend = oceanBlend; data.villageScanRadius = villageScanRadius;
        data.minVillagers = minVillagers; data.birdsDayEnabled = birdsDayEnabled; data.savannaDayEnabled = savannaDayEnabled;
        data.savannaDayVolume = savannaDayVolume; data.savannaNightEnabled = savannaNightEnabled; data.savannaNightVolume = savannaNightVolume;
        data.birdsDayVolume = birdsDayVolume; data.birdsNightEnabled = birdsNightEnabled; data.birdsNightVolume = birdsNightVolume;
        data.junglesDayEnabled = junglesDayEnabled; data.junglesDayVolume = junglesDayVolume; data.windEnabled = windEnabled;
        data.windVolume = windVolume; data.rainEnabled = rainEnabled; data.rainVolume = rainVolume;
        data.thunderEnabled = thunderEnabled; data.thunderVolume = thunderVolume; data.desertStormEnabled = desertStormEnabled;
        data.desertStormVolume = desertStormVolume; data.oceanEnabled = oceanEnabled; data.oceanVolume = oceanVolume;
        data.caveEnabled = caveEnabled; data.caveVolume = caveVolume; data.villageEnabled = villageEnabled; data.villageVolume = villageVolume;
        return data;
    }

    /**
     * Assigns without validating, so clampValues must follow whenever the Data came from the file.
     */
    private static void apply(final Data data) {
        masterEnabled = data.masterEnabled; masterVolume = data.masterVolume; indoorMultiplier = data.indoorMultiplier;
        caveSilencesMusic = data.caveSilencesMusic; oceanBlend = data.oceanBlend; villageScanRadius = data.villageScanRadius;
        minVillagers = data.minVillagers; birdsDayEnabled = data.birdsDayEnabled; savannaDayEnabled = data.savannaDayEnabled;
        savannaDayVolume = data.savannaDayVolume; savannaNightEnabled = data.savannaNightEnabled; savannaNightVolume = data.savannaNightVolume;
        birdsDayVolume = data.birdsDayVolume; birdsNightEnabled = data.birdsNightEnabled; birdsNightVolume = data.birdsNightVolume;
        junglesDayEnabled = data.junglesDayEnabled; junglesDayVolume = data.junglesDayVolume; windEnabled = data.windEnabled;
        windVolume = data.windVolume; rainEnabled = data.rainEnabled; rainVolume = data.rainVolume;
        thunderEnabled = data.thunderEnabled; thunderVolume = data.thunderVolume; desertStormEnabled = data.desertStormEnabled;
        desertStormVolume = data.desertStormVolume; oceanEnabled = data.oceanEnabled; oceanVolume = data.oceanVolume;
        caveEnabled = data.caveEnabled; caveVolume = data.caveVolume; villageEnabled = data.villageEnabled; villageVolume = data.villageVolume;
    }

    /**
     * Its field names are the JSON keys, so renaming one changes the file format and an existing
     * file's value for it falls back to the default.
     */
    private static final class Data {
        private boolean masterEnabled = true; private float masterVolume = 1.0F; private float indoorMultiplier = 0.5F;
        private boolean caveSilencesMusic = true; private boolean oceanBlend = true; private int villageScanRadius = 48; private int minVillagers = 2;
        private boolean birdsDayEnabled = true; private boolean savannaDayEnabled = true; private float savannaDayVolume = 0.80F;
        private boolean savannaNightEnabled = true; private float savannaNightVolume = 1.00F; private float birdsDayVolume = 0.80F;
        private boolean birdsNightEnabled = true; private float birdsNightVolume = 0.80F; private boolean junglesDayEnabled = true;
        private float junglesDayVolume = 0.80F; private boolean windEnabled = true; private float windVolume = 0.35F;
        private boolean rainEnabled = true; private float rainVolume = 0.48F; private boolean thunderEnabled = true; private float thunderVolume = 0.66F;
        private boolean desertStormEnabled = true; private float desertStormVolume = 0.60F; private boolean oceanEnabled = true; private float oceanVolume = 0.65F;
        private boolean caveEnabled = true; private float caveVolume = 0.55F; private boolean villageEnabled = true; private float villageVolume = 0.72F;
    }
}
