/* Stand-in for Cloth Config (not served here): starts the builders of the entries. */
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {
    }

    public BooleanToggleBuilder startBooleanToggle(Component label, boolean value) {
        return new BooleanToggleBuilder(label, value);
    }

    public IntSliderBuilder startIntSlider(Component label, int value, int min, int max) {
        return new IntSliderBuilder(label, value, min, max);
    }
}
