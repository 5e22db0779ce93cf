/*
 * Builds the Cloth Config screen that edits BrivoZoConfig's static fields in four categories. Each
 * entry reads its field once when the screen is built; on save its consumer writes the new value
 * back, and the saving runnable then persists the statics to disk. Float settings are shown as
 * integer percentage sliders and converted back by dividing by 100, while the two integer settings
 * use their raw values. Slider bounds mirror the clamp ranges in BrivoZoConfig, because values
 * saved from here never pass through clampValues.
 */
package com.brivozo.config;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;

/** Cloth Config screen for the BrivoZo settings. */
public final class BrivoZoConfigScreen {
    private BrivoZoConfigScreen() {
    }

    public static Screen create(final Screen parent) {
        // Cloth runs every entry's save consumer before the saving runnable, so save() writes the
        // values just edited.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(text("config.brivozo.title"))
                .setSavingRunnable(BrivoZoConfig::save);
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(text("config.brivozo.category.general"));
        // Each label key is "config.brivozo." plus the setting name, so the language file must use
        // these exact names.
        addBoolean(general, entries, "masterEnabled", () -> BrivoZoConfig.masterEnabled, value -> BrivoZoConfig.masterEnabled = value, true);
        // The 0–200 range is 0.00–2.00, matching masterVolume's wider clamp; the default 100
        // stands for 1.00.
        addFloat(general, entries, "masterVolume", () -> BrivoZoConfig.masterVolume, value -> BrivoZoConfig.masterVolume = value, 0, 200, 100);
        addFloat(general, entries, "indoorMultiplier", () -> BrivoZoConfig.indoorMultiplier, value -> BrivoZoConfig.indoorMultiplier = value, 0, 100, 50);
        addBoolean(general, entries, "caveSilencesMusic", () -> BrivoZoConfig.caveSilencesMusic, value -> BrivoZoConfig.caveSilencesMusic = value, true);
        addBoolean(general, entries, "oceanBlend", () -> BrivoZoConfig.oceanBlend, value -> BrivoZoConfig.oceanBlend = value, true);
        // Integer settings are stored unscaled, so they bypass addFloat; the bounds 16–96 and 1–10
        // match clampValues.
        general.addEntry(entries.startIntSlider(text("config.brivozo.villageScanRadius"), BrivoZoConfig.villageScanRadius, 16, 96)
                .setDefaultValue(48).setSaveConsumer(value -> BrivoZoConfig.villageScanRadius = value).build());
        general.addEntry(entries.startIntSlider(text("config.brivozo.minVillagers"), BrivoZoConfig.minVillagers, 1, 10)
                .setDefaultValue(2).setSaveConsumer(value -> BrivoZoConfig.minVillagers = value).build());

        ConfigCategory environment = builder.getOrCreateCategory(text("config.brivozo.category.environment"));
        // Default percentages repeat the config defaults, e.g. 80 for birdsDayVolume's 0.80F, so
        // the reset button agrees with a fresh file only while both are kept in step.
        addChannel(environment, entries, "birdsDayEnabled", "birdsDayVolume", () -> BrivoZoConfig.birdsDayEnabled, value -> BrivoZoConfig.birdsDayEnabled = value, () -> BrivoZoConfig.birdsDayVolume, value -> BrivoZoConfig.birdsDayVolume = value, true, 80);
        addChannel(environment, entries, "savannaDayEnabled", "savannaDayVolume", () -> BrivoZoConfig.savannaDayEnabled, value -> BrivoZoConfig.savannaDayEnabled = value, () -> BrivoZoConfig.savannaDayVolume, value -> BrivoZoConfig.savannaDayVolume = value, true, 80);
        addChannel(environment, entries, "savannaNightEnabled", "savannaNightVolume", () -> BrivoZoConfig.savannaNightEnabled, value -> BrivoZoConfig.savannaNightEnabled = value, () -> BrivoZoConfig.savannaNightVolume, value -> BrivoZoConfig.savannaNightVolume = value, true, 100);
        addChannel(environment, entries, "birdsNightEnabled", "birdsNightVolume", () -> BrivoZoConfig.birdsNightEnabled, value -> BrivoZoConfig.birdsNightEnabled = value, () -> BrivoZoConfig.birdsNightVolume, value -> BrivoZoConfig.birdsNightVolume = value, true, 80);
        addChannel(environment, entries, "junglesDayEnabled", "junglesDayVolume", () -> BrivoZoConfig.junglesDayEnabled, value -> BrivoZoConfig.junglesDayEnabled = value, () -> BrivoZoConfig.junglesDayVolume, value -> BrivoZoConfig.junglesDayVolume = value, true, 80);
        addChannel(environment, entries, "windEnabled", "windVolume", () -> BrivoZoConfig.windEnabled, value -> BrivoZoConfig.windEnabled = value, () -> BrivoZoConfig.windVolume, value -> BrivoZoConfig.windVolume = value, true, 35);
        addChannel(environment, entries, "caveEnabled", "caveVolume", () -> BrivoZoConfig.caveEnabled, value -> BrivoZoConfig.caveEnabled = value, () -> BrivoZoConfig.caveVolume, value -> BrivoZoConfig.caveVolume = value, true, 55);

        ConfigCategory weather = builder.getOrCreateCategory(text("config.brivozo.category.weather"));
        addChannel(weather, entries, "rainEnabled", "rainVolume", () -> BrivoZoConfig.rainEnabled, value -> BrivoZoConfig.rainEnabled = value, () -> BrivoZoConfig.rainVolume, value -> BrivoZoConfig.rainVolume = value, true, 48);
        addChannel(weather, entries, "thunderEnabled", "thunderVolume", () -> BrivoZoConfig.thunderEnabled, value -> BrivoZoConfig.thunderEnabled = value, () -> BrivoZoConfig.thunderVolume, value -> BrivoZoConfig.thunderVolume = value, true, 66);
        addChannel(weather, entries, "desertStormEnabled", "desertStormVolume", () -> BrivoZoConfig.desertStormEnabled, value -> BrivoZoConfig.desertStormEnabled = value, () -> BrivoZoConfig.desertStormVolume, value -> BrivoZoConfig.desertStormVolume = value, true, 60);

        ConfigCategory world = builder.getOrCreateCategory(text("config.brivozo.category.world"));
        addChannel(world, entries, "oceanEnabled", "oceanVolume", () -> BrivoZoConfig.oceanEnabled, value -> BrivoZoConfig.oceanEnabled = value, () -> BrivoZoConfig.oceanVolume, value -> BrivoZoConfig.oceanVolume = value, true, 65);
        addChannel(world, entries, "villageEnabled", "villageVolume", () -> BrivoZoConfig.villageEnabled, value -> BrivoZoConfig.villageEnabled = value, () -> BrivoZoConfig.villageVolume, value -> BrivoZoConfig.villageVolume = value, true, 72);

        return builder.build();
    }

    /**
     * Adds the toggle before its slider, so each channel shows as an adjacent pair; both keys are
     * full setting names rather than a shared prefix.
     */
    private static void addChannel(final ConfigCategory category, final ConfigEntryBuilder entries, final String enabledKey,
                                   final String volumeKey, final Supplier<Boolean> enabled, final Consumer<Boolean> saveEnabled,
                                   final Supplier<Float> volume, final Consumer<Float> saveVolume, final boolean defaultEnabled, final int defaultVolume) {
        addBoolean(category, entries, enabledKey, enabled, saveEnabled, defaultEnabled);
        // A channel range of 0–150 maps to the 0.0–1.5 clamp in BrivoZoConfig.
        addFloat(category, entries, volumeKey, volume, saveVolume, 0, 150, defaultVolume);
    }

    private static void addBoolean(final ConfigCategory category, final ConfigEntryBuilder entries, final String key,
                                   final Supplier<Boolean> getter, final Consumer<Boolean> saver, final boolean defaultValue) {
        // getter.get() runs once here, so the toggle starts from the value at screen creation and
        // does not follow later changes to the field.
        category.addEntry(entries.startBooleanToggle(text("config.brivozo." + key), getter.get())
                .setDefaultValue(defaultValue).setSaveConsumer(saver).build());
    }

    // Float settings are edited as integer percentages on the slider.
    private static void addFloat(final ConfigCategory category, final ConfigEntryBuilder entries, final String key,
                                 final Supplier<Float> getter, final Consumer<Float> saver, final int min, final int max, final int defaultValue) {
        // Math.round turns the stored float into the slider integer, e.g. 0.48F becomes 48; a file
        // value of 0.333 shows as 33 and, if saved, becomes 0.33, so levels snap to steps of 0.01.
        // Locale.ROOT keeps the label's decimal point a period in every locale, so 48 reads
        // "0.48".
        category.addEntry(entries.startIntSlider(text("config.brivozo." + key), Math.round(getter.get() * 100.0F), min, max)
                .setDefaultValue(defaultValue)
                .setTextGetter(value -> new TextComponent(String.format(Locale.ROOT, "%.2f", value / 100.0F)))
                .setSaveConsumer(value -> saver.accept(value / 100.0F)).build());
    }

    /**
     * The key is translated when the text is drawn, so a missing language entry shows the raw key
     * instead.
     */
    private static TranslatableComponent text(final String key) {
        return new TranslatableComponent(key);
    }
}
