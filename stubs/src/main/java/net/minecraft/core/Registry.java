// Stand-in for Minecraft's Registry: an ordered id <-> value map filled by vanilla statics and DeferredRegister.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registration is accepted at any time because this stub never freezes, while the game's
     * registries throw once frozen.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Stream<T> stream() {
        return byId.values().stream();
    }

    public Holder<T> wrapAsHolder(T value) {
        Identifier id = byValue.get(value);
        return id == null ? Holder.direct(value) : new Holder.Reference<>(ResourceKey.create(key, id), value);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
