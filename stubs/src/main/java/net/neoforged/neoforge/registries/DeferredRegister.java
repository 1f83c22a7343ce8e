// Stand-in for NeoForge's DeferredRegister: collects named suppliers and registers them when its RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Function<Identifier, ? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    static Registry<?> registryFor(Identifier registryName) {
        Objects.requireNonNull(NeoForgeRegistries.ATTACHMENT_TYPES, "NeoForge's registries join REGISTRY when first touched");
        return BuiltInRegistries.REGISTRY.getValue(registryName);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(name, id -> supplier.get());
    }

    protected <I extends T> DeferredHolder<T, I> add(String name, Function<Identifier, ? extends I> factory) {
        if (registered)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceKey<T> key = ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name));
        DeferredHolder<T, I> holder = createHolder(key);
        if (entries.putIfAbsent(holder, factory) != null)
            throw new IllegalArgumentException("Duplicate registration " + name);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) {
        return new DeferredHolder<>(key);
    }

    /**
     * Adds one more listener on every call, with no guard; NeoForge's register throws if the same
     * DeferredRegister is registered to a second event bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey() != registryKey)
            return;
        registered = true;
        Registry<T> registry = (Registry<T>) event.getRegistry();
        for (Map.Entry<DeferredHolder<T, ? extends T>, Function<Identifier, ? extends T>> entry : entries.entrySet()) {
            DeferredHolder<T, T> holder = (DeferredHolder<T, T>) entry.getKey();
            T value = entry.getValue().apply(holder.getId());
            registry.register(holder.getId(), value);
            holder.bind(value);
        }
    }

    /**
     * Returns a snapshot copy that misses entries added later, whereas NeoForge hands back an
     * unmodifiable live view of its entries.
     */
    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableCollection(new ArrayList<>(entries.keySet()));
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> func) {
            return (DeferredBlock<B>) this.<B>add(name,
                    id -> func.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<Block> key) {
            return new DeferredBlock<>(key);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func, Supplier<Item.Properties> props) {
            return (DeferredItem<I>) this.<I>add(name,
                    id -> func.apply(props.get().setId(ResourceKey.create(Registries.ITEM, id))));
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceKey<Item> key) {
            return new DeferredItem<>(key);
        }
    }
}
