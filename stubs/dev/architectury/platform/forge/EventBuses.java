/* Stand-in for Architectury (not served here): the mod event buses Forge entries hand over, by mod id. */
package dev.architectury.platform.forge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();
    private static final Map<String, List<Consumer<IEventBus>>> WAITING = new HashMap<>();

    private EventBuses() {
    }

    public static void registerModEventBus(String modId, IEventBus bus) {
        if (BUSES.putIfAbsent(modId, bus) != null) {
            throw new IllegalStateException("Mod event bus of " + modId + " is already registered");
        }
        List<Consumer<IEventBus>> waiting = WAITING.remove(modId);
        if (waiting != null) {
            waiting.forEach(listener -> listener.accept(bus));
        }
    }

    /** Runs the listener with the mod's bus now if it is known, or once it is registered. */
    public static void onRegistered(String modId, Consumer<IEventBus> listener) {
        IEventBus bus = BUSES.get(modId);
        if (bus != null) {
            listener.accept(bus);
        } else {
            WAITING.computeIfAbsent(modId, id -> new ArrayList<>()).add(listener);
        }
    }
}
