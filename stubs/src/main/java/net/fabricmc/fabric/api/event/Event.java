// Stand-in for Fabric API's event: its listeners in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Event<T> implements Iterable<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
