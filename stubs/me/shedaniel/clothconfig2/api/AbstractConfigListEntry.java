/* Stand-in for Cloth Config (not served here): one entry of a settings screen, which the player edits, resets and saves. */
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component label;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private T value;

    protected AbstractConfigListEntry(Component label, T value, T defaultValue, Consumer<T> saveConsumer) {
        this.label = label;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return label;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void resetToDefault() {
        setValue(defaultValue);
    }

    /** Hands the value shown to the entry's save consumer. */
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
