/* Stand-in for Cloth Config (not served here): the settings screen that ConfigBuilder builds. */
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public Screen getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The save button: every entry hands on its value, then the saving runnable runs. */
    public void saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        savingRunnable.run();
    }
}
