/* Stand-in for Cloth Config (not served here): builds a settings screen from categories of entries. */
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public final class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Screen parent;
    private Component title = new TextComponent("");
    private Runnable savingRunnable = () -> { };

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
    }

    /**
     * This stub builds a screen even when no category was added, unlike Cloth Config, whose
     * build() throws in that case.
     */
    public Screen build() {
        return new ClothConfigScreen(parent, title, List.copyOf(categories.values()), savingRunnable);
    }
}
