/* Stand-in for Minecraft 1.18.2, the game client (not rebuilt here): the running client and its tick. */
package net.minecraft.client;

import dev.architectury.event.events.client.ClientTickEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, null outside a world. */
    public Player f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** The game's part of one client tick: time moves on, then the mods' post-tick listeners run. */
    public void tick() {
        if (f_91074_ != null) {
            Level level = f_91074_.f_19853_;
            if (level != null) {
                level.setDayTime(level.m_46468_() + 1);
            }
            f_91074_.f_19797_++;
        }
        for (ClientTickEvent.Client listener : ClientTickEvent.CLIENT_POST.listeners()) {
            listener.tick(this);
        }
    }
}
