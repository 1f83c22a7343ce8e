// Stand-in for Minecraft's CompoundTag: an ordered in-memory map of named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private void set(String key, Object value) {
        values.put(key, value);
    }

    private <T> Optional<T> read(String key, Class<T> type) {
        Object value = values.get(key);
        // Values match only by their exact Java type, so a value put as an int or boolean reads as
        // the fallback from getDoubleOr or getIntOr, whereas the game converts between numeric
        // tags.
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public void putInt(String key, int value) {
        set(key, value);
    }

    public void putString(String key, String value) {
        set(key, value);
    }

    public void putDouble(String key, double value) {
        set(key, value);
    }

    public void putBoolean(String key, boolean value) {
        set(key, value);
    }

    public void put(String key, ListTag value) {
        set(key, value);
    }

    public void put(String key, CompoundTag value) {
        set(key, value);
    }

    public int getIntOr(String key, int fallback) {
        return read(key, Integer.class).orElse(fallback);
    }

    public String getStringOr(String key, String fallback) {
        return read(key, String.class).orElse(fallback);
    }

    public double getDoubleOr(String key, double fallback) {
        return read(key, Double.class).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return read(key, Boolean.class).orElse(fallback);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return read(key, CompoundTag.class);
    }

    public ListTag getListOrEmpty(String key) {
        return read(key, ListTag.class).orElseGet(ListTag::new);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
