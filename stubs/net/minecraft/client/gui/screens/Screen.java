/* Stand-in for Minecraft 1.18.2, the game client (not rebuilt here): a screen, known by its title. */
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;

    public Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
