// Stand-in for NeoForge's WorldlyContainerWrapper: moves items in and out only through the slots and rules of a face.
package net.neoforged.neoforge.transfer.item;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class WorldlyContainerWrapper implements ResourceHandler<ItemResource> {
    private final WorldlyContainer container;
    @Nullable
    private final Direction side;
    private final int[] slots;

    public WorldlyContainerWrapper(WorldlyContainer container, @Nullable Direction side) {
        this.container = container;
        this.side = side;
        this.slots = side == null ? IntStream.range(0, container.getContainerSize()).toArray() : container.getSlotsForFace(side);
    }

    @Override
    public int size() {
        return slots.length;
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(container.getItem(slots[index]));
    }

    @Override
    public long getAmountAsLong(int index) {
        return container.getItem(slots[index]).getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        return resource.isEmpty() ? container.getMaxStackSize() : container.getMaxStackSize(resource.toStack(1));
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        ItemStack stack = resource.toStack(1);
        return container.canPlaceItem(slots[index], stack) && container.canPlaceItemThroughFace(slots[index], stack, side);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        // An empty resource or a negative amount gives 0 here, while NeoForge's handlers throw for
        // them.
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource)) {
            return 0;
        }
        int slot = slots[index];
        ItemStack present = container.getItem(slot);
        if (!present.isEmpty() && !resource.matches(present)) {
            return 0;
        }
        int moved = (int) Math.min(amount, getCapacityAsLong(index, resource) - present.getCount());
        if (moved <= 0) {
            return 0;
        }
        ItemStack before = present.copy();
        container.setItem(slot, resource.toStack(present.getCount() + moved));
        // Marks the container changed at once, even if the transaction is later rolled back;
        // NeoForge's wrappers defer setChanged until the outermost transaction commits.
        container.setChanged();
        transaction.onRollback(() -> container.setItem(slot, before));
        return moved;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        int slot = slots[index];
        ItemStack present = container.getItem(slot);
        if (resource.isEmpty() || amount <= 0 || present.isEmpty() || !resource.matches(present)
                || side != null && !container.canTakeItemThroughFace(slot, present, side)) {
            return 0;
        }
        int moved = Math.min(amount, present.getCount());
        ItemStack before = present.copy();
        container.setItem(slot, present.getCount() == moved ? ItemStack.EMPTY : present.copyWithCount(present.getCount() - moved));
        container.setChanged();
        transaction.onRollback(() -> container.setItem(slot, before));
        return moved;
    }
}
