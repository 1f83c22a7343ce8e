// Stand-in for Minecraft's Inventory: the player's 36 item slots (hotbar first) as a Container.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    private int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    public ItemStack getSelectedItem() {
        return getItem(selected);
    }

    public void setSelectedItem(ItemStack stack) {
        setItem(selected, stack);
    }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty())
            return false;
        for (int slot = 0; slot < getContainerSize(); slot++) {
            ItemStack present = getItem(slot);
            // Merges on the item kind alone, whereas Minecraft's inventory merges only into stacks
            // whose components also match.
            if (!present.isEmpty() && present.is(stack.getItem())) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                present.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
