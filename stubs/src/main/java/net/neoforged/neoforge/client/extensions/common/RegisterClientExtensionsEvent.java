// Stand-in for NeoForge's RegisterClientExtensionsEvent: collects client extensions of items and fluid types.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items;
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> items, Map<FluidType, IClientFluidTypeExtensions> fluidTypes) {
        this.items = items;
        this.fluidTypes = fluidTypes;
    }

    /**
     * A repeated item or fluid type overwrites its extensions here, whereas NeoForge throws.
     */
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            this.items.put(item, extensions);
        }
    }

    @SafeVarargs
    public final void registerFluidType(IClientFluidTypeExtensions extensions, Holder<FluidType>... fluidTypes) {
        for (Holder<FluidType> type : fluidTypes) {
            this.fluidTypes.put(type.value(), extensions);
        }
    }
}
