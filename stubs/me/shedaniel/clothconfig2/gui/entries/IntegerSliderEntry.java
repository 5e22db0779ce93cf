/* Stand-in for Cloth Config (not served here): a whole-number slider that keeps within its bounds. */
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;
    private final Function<Integer, Component> textGetter;

    /**
     * Cloth Config's constructor takes the bounds before the value and the default as a supplier.
     * This stub takes the value first and a plain default.
     */
    public IntegerSliderEntry(Component label, int value, int min, int max, Integer defaultValue,
                              Function<Integer, Component> textGetter, Consumer<Integer> saveConsumer) {
        super(label, Math.max(min, Math.min(max, value)), defaultValue, saveConsumer);
        this.min = min;
        this.max = max;
        this.textGetter = textGetter;
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(Math.max(min, Math.min(max, value)));
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** The text shown on the slider for its value. */
    public Component getText() {
        return textGetter != null ? textGetter.apply(getValue()) : new TextComponent(String.valueOf(getValue()));
    }
}
