/* Stand-in for Cloth Config (not served here): an on/off toggle. */
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(Component label, boolean value, Boolean defaultValue, Consumer<Boolean> saveConsumer) {
        super(label, value, defaultValue, saveConsumer);
    }
}
