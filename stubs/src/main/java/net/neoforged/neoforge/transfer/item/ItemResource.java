// Stand-in for NeoForge's ItemResource: an item kind without a count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.transfer.resource.Resource;

public record ItemResource(Item item) implements Resource {
    public static final ItemResource EMPTY = new ItemResource(Items.AIR);

    public static ItemResource of(ItemLike item) {
        return item.asItem() == Items.AIR ? EMPTY : new ItemResource(item.asItem());
    }

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem());
    }

    public Item getItem() {
        return item;
    }

    @Override
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public boolean matches(ItemStack stack) {
        // Compares the item only; NeoForge's ItemResource also compares data components.
        return stack.getItem() == item;
    }

    public ItemStack toStack(int count) {
        return isEmpty() ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
