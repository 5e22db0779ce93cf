/* Stand-in for Architectury (not served here): an event that listeners register for. */
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** What the game calls when the event happens. */
    public List<T> listeners() {
        return listeners;
    }
}
