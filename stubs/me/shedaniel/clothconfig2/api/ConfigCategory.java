/* Stand-in for Cloth Config (not served here): a named category of entries, in the order they were added. */
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ConfigCategory {
    private final Component name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getCategoryKey() {
        return name;
    }

    public List<AbstractConfigListEntry<?>> getEntries() {
        return entries;
    }
}
