/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a piece of text shown to the player. */
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown; with no language loaded, a translation shows its key, as in the game. */
    String getString();
}
