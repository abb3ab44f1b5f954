// Stand-in for Fabric API's Event: keeps its listeners; the invoker calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    /** The factory turns the live listener list into one T that calls each of them. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invokerFactory.apply(listeners);
    }

    /** How many listeners are registered, for the host to report. */
    public int listenerCount() {
        return listeners.size();
    }
}
