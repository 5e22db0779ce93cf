/*
 * Opens the Cloth Config screen through AmbiAPI.openConfigScreen. It checks the screen's
 * categories and sliders, checks every label against the shipped English language file, and checks
 * that saving writes edits into BrivoZoConfig and into the config file. Each test starts from
 * resetToDefaults(). The entry helper finds a list entry by the key config.brivozo followed by the
 * setting name, so every setting's entry must use that key to be found.
 */
package com.brivozo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.core.api.AmbiAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    /**
     * A single parent is shared by all tests, so assertSame can check that the config screen keeps
     * exactly this screen as its parent.
     */
    private static final Screen PARENT = new Screen(new TextComponent("AmbiCore"));
    private static Path config;

    @BeforeAll
    static void start() throws Exception {
        config = Game.start(Dist.CLIENT, "config-screen");
    }

    @BeforeEach
    void defaults() {
        BrivoZoConfig.resetToDefaults();
    }

    @Test
    void playerEditsAndSavesTheSettings() throws Exception {
        ClothConfigScreen screen = open();
        assertSame(PARENT, screen.getParent());
        List<String> categories = new ArrayList<>();
        for (ConfigCategory category : screen.getCategories()) {
            // Each category is recorded as its key and entry count, so one list comparison covers
            // the names, their order and their sizes.
            categories.add(category.getCategoryKey().getString() + " " + category.getEntries().size());
        }
        // 7 + 14 + 6 + 4 = 31 entries, the same as the 31 keys StartTest finds in the saved file.
        assertEquals(List.of("config.brivozo.category.general 7", "config.brivozo.category.environment 14",
                "config.brivozo.category.weather 6", "config.brivozo.category.world 4"), categories);
        // The master volume is a whole-number slider in hundredths: 1.0 shows as 100, the 2.0
        // bound as 200, and the text formats the value back to two decimals.
        IntegerSliderEntry master = (IntegerSliderEntry) entry(screen, "masterVolume");
        assertEquals(100, master.getValue());
        assertEquals(200, master.getMax());
        assertEquals("1.00", master.getText().getString());

        // 150 hundredths is 1.5, and saveAll() writes both edits, which the asserts then read back
        // from the fields and from the file.
        master.setValue(150);
        setBoolean(entry(screen, "windEnabled"), false);
        screen.saveAll();

        assertEquals(1.5F, BrivoZoConfig.masterVolume);
        assertFalse(BrivoZoConfig.windEnabled);
        JsonObject saved = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        assertEquals(1.5F, saved.get("masterVolume").getAsFloat());
        assertFalse(saved.get("windEnabled").getAsBoolean());
    }

    @Test
    void everyLabelStandsInTheLanguageFile() throws Exception {
        JsonObject lang;
        // The file is read from the classpath as UTF-8; if it is absent, getResourceAsStream gives
        // null and building the reader throws.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/brivozo/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ClothConfigScreen screen = open();
        // Here getString gives the translation key itself, as StartTest's title check shows, so
        // each label is looked up as a key in the file.
        assertTrue(lang.has(screen.getTitle().getString()));
        for (ConfigCategory category : screen.getCategories()) {
            assertTrue(lang.has(category.getCategoryKey().getString()), category.getCategoryKey().getString());
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                // The key is passed as the message, so a failure names the missing label.
                assertTrue(lang.has(entry.getFieldName().getString()), entry.getFieldName().getString());
            }
        }
    }

    @Test
    void resettingEveryEntryGivesTheConfigDefaults() throws Exception {
        Object[] defaults = Game.settings();
        Game.changeEverySetting();
        // 0.355 shows as 36, not 35, so the slider rounds to the nearest hundredth rather than
        // cutting off.
        BrivoZoConfig.masterVolume = 0.355F;
        ClothConfigScreen screen = open();
        assertEquals(36, entry(screen, "masterVolume").getValue());

        for (ConfigCategory category : screen.getCategories()) {
            // Every field was changed beforehand, so matching the defaults afterwards shows that
            // each setting has an entry, that the entry's default equals the config's default, and
            // that saving writes it back.
            category.getEntries().forEach(AbstractConfigListEntry::resetToDefault);
        }
        screen.saveAll();

        assertArrayEquals(defaults, Game.settings());
    }

    private static ClothConfigScreen open() {
        // The cast throws ClassCastException if the returned screen is not a ClothConfigScreen.
        return (ClothConfigScreen) AmbiAPI.openConfigScreen("brivozo", PARENT);
    }

    private static AbstractConfigListEntry<?> entry(ClothConfigScreen screen, String setting) {
        for (ConfigCategory category : screen.getCategories()) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                // The full key is compared, so a setting whose name is a prefix of another's
                // cannot pick the wrong entry.
                if (entry.getFieldName().getString().equals("config.brivozo." + setting)) {
                    return entry;
                }
            }
        }
        // When no entry is found, the test fails with the setting's name instead of returning
        // null.
        throw new AssertionError("No entry for " + setting);
    }

    /**
     * The generic cast is not checked at run time, so only a Boolean entry such as windEnabled may
     * be passed in.
     */
    @SuppressWarnings("unchecked")
    private static void setBoolean(AbstractConfigListEntry<?> entry, boolean value) {
        ((AbstractConfigListEntry<Boolean>) entry).setValue(value);
    }
}
