// Stand-in for Minecraft's ContainerHelper: slot splitting and saving/loading a slot list as "Items".
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).isEmpty() && amount > 0
                ? stacks.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput.ValueOutputList list = output.childrenList("Items");
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty()) {
                ValueOutput entry = list.addChild();
                entry.putInt("Slot", i);
                ItemStack.CODEC.write(entry, stack);
            }
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput entry : input.childrenListOrEmpty("Items")) {
            int slot = entry.getIntOr("Slot", -1);
            ItemStack stack = ItemStack.CODEC.read(entry);
            if (slot >= 0 && slot < items.size() && !stack.isEmpty()) {
                items.set(slot, stack);
            }
        }
    }
}
