// Stand-in for Minecraft's Inventory: the player's 36 item slots (hotbar first) as a Container.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    public void setSelectedItem(ItemStack stack) {
        items.set(selected, stack);
    }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty())
            return false;
        for (ItemStack present : items) {
            if (!present.isEmpty() && present.is(stack.getItem())) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                present.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                items.set(slot, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return items.get(slot).isEmpty() ? ItemStack.EMPTY : items.get(slot).split(amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clear();
    }
}
