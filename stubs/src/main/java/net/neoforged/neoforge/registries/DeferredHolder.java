// Stand-in for NeoForge's DeferredHolder: a named registry entry that resolves once registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null) {
            Registry<R> registry = (Registry<R>) DeferredRegister.registryFor(key.registry());
            value = registry == null ? null : (T) registry.getValue(key.identifier());
            if (value == null)
                throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return value;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T value() {
        return get();
    }

    public Identifier getId() {
        return key.identifier();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeferredHolder<?, ?> other && other.key == key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
