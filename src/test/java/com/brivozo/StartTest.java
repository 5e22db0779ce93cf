/*
 * Starts the mod as a client and checks everything init sets up: a config file holding the
 * defaults, the sound events, the AmbiCore extension and its rules, and the config screen's title
 * key.
 */
package com.brivozo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivozo.core.api.AmbiAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void clientStartLoadsSettingsRegistersSoundsAndTheExtension() throws Exception {
        Path config = Game.start(Dist.CLIENT, "start");

        JsonObject settings = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        // There are 31 keys, one for each entry on the config screen; rainVolume 0.48 and
        // villageScanRadius 48 spot-check the default values.
        assertEquals(31, settings.size());
        assertEquals(0.48F, settings.get("rainVolume").getAsFloat());
        assertEquals(48, settings.get("villageScanRadius").getAsInt());

        Registry<SoundEvent> sounds = Registry.byKey(Registry.f_122898_);
        // There are 11 sound events but 12 rules, so at least one rule has no sound, and the loop
        // skips rules whose sound is null.
        assertEquals(11, sounds.size());
        AmbiAPI.Extension extension = AmbiAPI.getExtension("brivozo");
        assertEquals(12, extension.rules().size());
        for (AmbiAPI.Rule rule : extension.rules()) {
            if (rule.sound() != null) {
                // Each rule's sound must resolve to a registered event with the same id, so a rule
                // that names an unregistered sound fails here.
                SoundEvent sound = sounds.get(new ResourceLocation(rule.sound()));
                assertEquals(rule.sound(), sound.getLocation().toString());
            }
        }
        // cave_ambience is looked up by its path alone and sits in the environment group.
        assertEquals("brivozo:environment", extension.rule("cave_ambience").group());

        Screen parent = new Screen(new TextComponent("AmbiCore"));
        assertEquals("config.brivozo.title", AmbiAPI.openConfigScreen("brivozo", parent).getTitle().getString());
    }
}
