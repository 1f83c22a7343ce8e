// Stand-in for NeoForge's Capabilities: the item-handler block capability and the fluid item capability.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK =
                BlockCapability.create(Identifier.fromNamespaceAndPath("neoforge", "item_handler"));

        private Item() {
        }
    }

    public static final class Fluid {
        public static final ItemCapability<ResourceHandler<FluidResource>, ItemAccess> ITEM =
                ItemCapability.create(Identifier.fromNamespaceAndPath("neoforge", "fluid_handler"));

        private Fluid() {
        }
    }
}
