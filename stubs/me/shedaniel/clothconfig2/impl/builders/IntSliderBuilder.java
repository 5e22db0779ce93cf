/* Stand-in for Cloth Config (not served here): builds a whole-number slider. */
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.network.chat.Component;

public final class IntSliderBuilder {
    private final Component label;
    private final int value;
    private final int min;
    private final int max;
    private Integer defaultValue;
    private Function<Integer, Component> textGetter;
    private Consumer<Integer> saveConsumer;

    /**
     * Cloth Config's constructor also takes the reset button's text first; this stub takes the
     * label, the value and then the bounds.
     */
    public IntSliderBuilder(Component label, int value, int min, int max) {
        this.label = label;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public IntSliderBuilder setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public IntSliderBuilder setTextGetter(Function<Integer, Component> textGetter) {
        this.textGetter = textGetter;
        return this;
    }

    public IntSliderBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public IntegerSliderEntry build() {
        return new IntegerSliderEntry(label, value, min, max, defaultValue, textGetter, saveConsumer);
    }
}
