/* Stand-in for Architectury (not served here): the client tick events. */
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {
    /** Runs after each client tick. */
    Event<Client> CLIENT_POST = new Event<>();

    @FunctionalInterface
    interface Client {
        void tick(Minecraft instance);
    }
}
