/*
 * Builds the container menu for a water bottle filler: three machine slots, 27 inventory slots and
 * 9 hotbar slots, plus two synced values for progress and its maximum. The client constructor
 * reads a block position from the buffer and looks up the block entity at it. Anything other than
 * a WaterBottleFillerBlockEntity gets an empty three-slot container and zeroed data instead.
 * quickMoveStack moves shift-clicked stacks between machine and player slots.
 */
package net.cc.preposterous.world.inventory;

import net.cc.preposterous.block.entity.WaterBottleFillerBlockEntity;
import net.cc.preposterous.init.PreposterousModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class WaterBottleFillerGUIMenu extends AbstractContainerMenu {
	/**
	 * Menu slot indexes are 0-2 for the machine, 3-29 for the main inventory and 30-38 for the
	 * hotbar, and each end is exclusive, as moveItemStackTo expects.
	 */
	private static final int FILLER_SLOTS = 3;
	private static final int PLAYER_INVENTORY_END = FILLER_SLOTS + 27;
	private static final int HOTBAR_END = PLAYER_INVENTORY_END + 9;
	private final Container container;
	private final ContainerData data;

	public BlockPos pos;

	public WaterBottleFillerGUIMenu(int id, Inventory inventory, RegistryFriendlyByteBuf extraData) {
		this(id, inventory, extraData.readBlockPos());
	}

	private WaterBottleFillerGUIMenu(int id, Inventory inventory, BlockPos pos) {
		this(id, inventory, inventory.player.level().getBlockEntity(pos));
		this.pos = pos;
	}

	private WaterBottleFillerGUIMenu(int id, Inventory inventory, BlockEntity blockEntity) {
		this(id, inventory, blockEntity instanceof WaterBottleFillerBlockEntity filler ? filler : new SimpleContainer(FILLER_SLOTS),
				blockEntity instanceof WaterBottleFillerBlockEntity fillerEntity ? fillerEntity.getDataAccess() : new SimpleContainerData(2));
	}

	public WaterBottleFillerGUIMenu(int id, Inventory inventory, Container container, ContainerData data) {
		super(PreposterousModMenus.WATER_BOTTLE_FILLER_GUI.get(), id);
		this.container = container;
		this.data = data;
		this.addSlot(new FillerSlot(container, WaterBottleFillerBlockEntity.INPUT_BOTTLE_SLOT, 44, 22));
		this.addSlot(new FillerSlot(container, WaterBottleFillerBlockEntity.WATER_SLOT, 44, 44));
		this.addSlot(new FillerSlot(container, WaterBottleFillerBlockEntity.OUTPUT_SLOT, 116, 33));
		for (int row = 0; row < 3; ++row)
			for (int column = 0; column < 9; ++column)
				this.addSlot(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
		for (int column = 0; column < 9; ++column)
			this.addSlot(new Slot(inventory, column, 8 + column * 18, 142));
		this.addDataSlots(data);
	}

	public int getProgress() {
		return data.get(0);
	}

	public int getMaxProgress() {
		return data.get(1);
	}

	public int getScaledProgress(int size) {
		int progress = getProgress();
		int maxProgress = getMaxProgress();
		// The zero test avoids dividing by zero; for example, progress 30 of 120 with size 24
		// gives 30*24/120 = 6.
		return progress != 0 && maxProgress != 0 ? progress * size / maxProgress : 0;
	}

	@Override
	public boolean stillValid(Player player) {
		return this.container.stillValid(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		ItemStack itemstack = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot.hasItem()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.copy();
			// Machine slots empty into the player slots, which are searched from the hotbar end
			// backwards.
			if (index < FILLER_SLOTS) {
				if (!this.moveItemStackTo(itemstack1, FILLER_SLOTS, HOTBAR_END, true))
					return ItemStack.EMPTY;
			} else if (!this.moveItemStackTo(itemstack1, 0, WaterBottleFillerBlockEntity.OUTPUT_SLOT, false)) {
				if (index < PLAYER_INVENTORY_END) {
					if (!this.moveItemStackTo(itemstack1, PLAYER_INVENTORY_END, HOTBAR_END, false))
						return ItemStack.EMPTY;
				} else if (!this.moveItemStackTo(itemstack1, FILLER_SLOTS, PLAYER_INVENTORY_END, false)) {
					return ItemStack.EMPTY;
				}
			}
			if (itemstack1.isEmpty())
				slot.set(ItemStack.EMPTY);
			else
				slot.setChanged();
			// An unchanged count means nothing moved, and returning EMPTY stops the caller from
			// repeating the move.
			if (itemstack1.getCount() == itemstack.getCount())
				return ItemStack.EMPTY;
			slot.onTake(player, itemstack1);
		}
		return itemstack;
	}

	private static class FillerSlot extends Slot {
		private FillerSlot(Container container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			// The container decides what each machine slot accepts, by that slot's index in the
			// container.
			return this.container.canPlaceItem(this.getContainerSlot(), stack);
		}
	}
}
