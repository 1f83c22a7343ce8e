// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, data values, the carried stack, pick-up/place and shift clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    // A left click: the carried stack and the slot's swap, or merge into the slot; a shift-click: quickMoveStack.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // The button is ignored, so a right click acts like a left click instead of splitting a
        // stack or placing one item, and click types other than QUICK_MOVE, such as SWAP or THROW,
        // take the pickup branches.
        Slot slot = slots.get(slotId);
        ItemStack present = slot.getItem();
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else if (present.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried))
                slot.set(carried.split(Math.min(carried.getCount(), slot.getMaxStackSize(carried))));
        } else if (carried.isEmpty()) {
            carried = slot.remove(present.getCount());
            slot.onTake(player, carried);
        } else if (!ItemStack.isSameItem(present, carried)) {
            if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = present;
            }
        } else if (slot.mayPlace(carried)) {
            int moved = Math.min(carried.getCount(), slot.getMaxStackSize(present) - present.getCount());
            present.grow(moved);
            carried.shrink(moved);
            slot.setChanged();
        }
    }

    /**
     * Empty, so slot and data changes are never sent anywhere, unlike Minecraft, which syncs them
     * to the menu's listeners.
     */
    public void broadcastChanges() {
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack present = slot.getItem();
                if (!present.isEmpty() && ItemStack.isSameItem(stack, present)) {
                    int max = slot.getMaxStackSize(present);
                    int total = present.getCount() + stack.getCount();
                    if (total <= max) {
                        stack.setCount(0);
                        present.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (present.getCount() < max) {
                        stack.shrink(max - present.getCount());
                        present.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                if (!slot.hasItem() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.set(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }
}
