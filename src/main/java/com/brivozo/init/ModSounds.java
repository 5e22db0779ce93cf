/*
 * Registers one sound event for each entry of NAMES in a deferred register under the mod's id, so
 * each event's id is the mod id plus that name. The static block runs once, when the class is
 * first loaded, and adds every name to SOUNDS.
 */
package com.brivozo.init;

import com.brivozo.BrivoZo;

import dev.architectury.registry.registries.DeferredRegister;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The mod's sound events, one for each sound rule that AmbiCoreIntegration registers. */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(BrivoZo.MOD_ID, Registry.f_122898_);

    /**
     * There are eleven names, and StartTest expects exactly 11 registered sound events, so adding
     * or removing a name changes that count.
     */
    private static final String[] NAMES = {
            "birds_day", "birds_night", "savanna_day", "savanna_night", "jungles_day", "wind",
            "cave_ambience", "rain_storm", "desert_storm", "ocean_waves", "village"
    };

    static {
        for (String name : NAMES) {
            // Each supplier captures its own name, so every event is built for the right name when
            // the register calls the supplier, not while this loop runs.
            SOUNDS.register(name, () -> new SoundEvent(new ResourceLocation(BrivoZo.MOD_ID, name)));
        }
    }

    private ModSounds() {
    }
}
