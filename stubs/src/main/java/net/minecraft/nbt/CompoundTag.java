// Stand-in for Minecraft's NBT compound: typed values by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        // Only an exact type match counts here; Minecraft's numeric getters also convert a stored
        // number of another numeric type, such as a byte read by getIntOr.
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putShort(String key, short value) {
        values.put(key, value);
    }

    public short getShortOr(String key, short fallback) {
        return get(key, Short.class, fallback);
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public byte getByteOr(String key, byte fallback) {
        return get(key, Byte.class, fallback);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getIntOr(String key, int fallback) {
        return get(key, Integer.class, fallback);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getStringOr(String key, String fallback) {
        return get(key, String.class, fallback);
    }

    public void putIntArray(String key, int[] value) {
        values.put(key, value);
    }

    public Optional<int[]> getIntArray(String key) {
        return Optional.ofNullable(get(key, int[].class, null));
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public ListTag getListOrEmpty(String key) {
        return get(key, ListTag.class, new ListTag());
    }
}
