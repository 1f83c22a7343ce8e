// Stand-in for Minecraft's RegistryAccess: a server's own registries by key (here its level stems).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(Registry<?>... registries) {
        for (Registry<?> registry : registries)
            this.registries.put(registry.key(), registry);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null)
            throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
