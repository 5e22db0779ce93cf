/* Stand-in for Cloth Config (not served here): builds an on/off toggle. */
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

public final class BooleanToggleBuilder {
    private final Component label;
    private final boolean value;
    private Boolean defaultValue;
    private Consumer<Boolean> saveConsumer;

    /**
     * Cloth Config's constructor also takes the reset button's text ahead of the label; this stub
     * takes only the label and the value.
     */
    public BooleanToggleBuilder(Component label, boolean value) {
        this.label = label;
        this.value = value;
    }

    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return new BooleanListEntry(label, value, defaultValue, saveConsumer);
    }
}
