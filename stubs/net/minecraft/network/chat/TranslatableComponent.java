/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): text looked up by its language key. */
package net.minecraft.network.chat;

public class TranslatableComponent implements Component {
    private final String key;

    public TranslatableComponent(String key) {
        this.key = key;
    }

    @Override
    public String getString() {
        return key;
    }
}
