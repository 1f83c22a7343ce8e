// Stand-in for NeoForge's ItemAccess: the item stack an item capability is asked about.
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;

public interface ItemAccess {
    ItemResource getResource();

    int getAmount();

    static ItemAccess forStack(ItemStack stack) {
        return new ItemAccess() {
            @Override
            public ItemResource getResource() {
                return ItemResource.of(stack);
            }

            @Override
            public int getAmount() {
                return stack.getCount();
            }
        };
    }
}
