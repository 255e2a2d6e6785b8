// Stand-in for Minecraft's Registry: values by id in registration order, and ids by value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Identifier defaultId;

    public Registry(Identifier defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(Identifier id, V value) {
        // A repeated id replaces the earlier value here; Minecraft's registries throw on a
        // duplicate key.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
