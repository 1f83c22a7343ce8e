/*
 * A block entity that turns a water bottle item and a water bucket into one full water bottle over
 * a timed cycle. serverTick raises progress while canProcess holds and sends bubbles and sounds
 * along the way. At MAX_PROGRESS it calls finishProcess, which uses up one bottle, swaps the water
 * bucket for an empty bucket, and gives the result to the player recorded by setLastInserter or
 * else to the output slot. When the inputs go away, progress falls back toward zero, and the
 * block's INSERTED property shows whether the machine is idle, ready or working. Progress is saved
 * and shared with the menu through dataAccess, but the last inserter is cleared on load.
 */
package net.cc.preposterous.block.entity;

import java.util.UUID;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.cc.preposterous.block.WaterBottleFillerBlock;
import net.cc.preposterous.init.PreposterousModBlockEntities;
import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.world.inventory.WaterBottleFillerGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class WaterBottleFillerBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int INPUT_BOTTLE_SLOT = 0;
	public static final int WATER_SLOT = 1;
	public static final int OUTPUT_SLOT = 2;
	public static final int MAX_PROGRESS = 40;
	/**
	 * The three slots are indexed by the constants above, and getContainerSize returns 3 to match.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.withSize(3, ItemStack.EMPTY);
	private int progress;
	@Nullable private UUID lastInserter;
	/**
	 * Index 0 reads and writes the live progress, and every other index reads MAX_PROGRESS, so the
	 * menu can work out a fill ratio such as 20 of 40; writes to other indices are ignored.
	 */
	private final ContainerData dataAccess = new ContainerData() {
		public int get(int index) {
			return index == 0 ? progress : MAX_PROGRESS;
		}

		public void set(int index, int value) {
			if (index == 0)
				progress = value;
		}

		public int getCount() {
			return 2;
		}
	};

	public WaterBottleFillerBlockEntity(BlockPos position, BlockState state) {
		super(PreposterousModBlockEntities.WATER_BOTTLE_FILLER.get(), position, state);
	}

	/**
	 * Each call in which canProcess holds adds one to progress, so a full cycle takes 40 such
	 * calls. If the inputs are missing, progress decays instead.
	 */
	public static void serverTick(Level level, BlockPos pos, BlockState state, WaterBottleFillerBlockEntity blockEntity) {
		boolean changed = false;
		if (blockEntity.canProcess()) {
			blockEntity.progress++;
			changed = true;
			// Bubbles are sent on every fifth step and rise with progress: at 20, pulse is 0.5 and
			// the y offset is 0.42 + 0.21 = 0.63. The fill sound plays at steps 20 and 40.
			if (level instanceof ServerLevel serverLevel && blockEntity.progress % 5 == 0) {
				double pulse = blockEntity.progress / (double) MAX_PROGRESS;
				serverLevel.sendParticles(ParticleTypes.BUBBLE, pos.getX() + 0.5D, pos.getY() + 0.42D + pulse * 0.42D, pos.getZ() + 0.5D, 3,
						0.14D, 0.06D, 0.14D, 0.015D);
				if (blockEntity.progress % 20 == 0)
					serverLevel.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 0.36F, 1.25F + level.getRandom().nextFloat() * 0.15F);
			}
			if (blockEntity.progress >= MAX_PROGRESS) {
				blockEntity.finishProcess(level, pos);
				// Progress resets after each finished bottle, so a new cycle starts from zero on
				// the next call if the inputs are still present.
				blockEntity.progress = 0;
			}
		} else if (blockEntity.progress != 0) {
			// Decay drops by two per call and stops at zero, for example 3, then 1, then 0.
			blockEntity.progress = Math.max(0, blockEntity.progress - 2);
			changed = true;
		}

		// 2 means working, and it wins even while progress is decaying; 1 means the inputs are
		// present but idle, for example because the output is full; 0 means the inputs are
		// missing.
		int visualState = blockEntity.progress > 0 ? 2 : blockEntity.hasRequiredInputs() ? 1 : 0;
		// The hasProperty guard lets a block state without INSERTED skip the sync.
		if (state.hasProperty(WaterBottleFillerBlock.INSERTED) && state.getValue(WaterBottleFillerBlock.INSERTED) != visualState) {
			level.setBlock(pos, state.setValue(WaterBottleFillerBlock.INSERTED, visualState), 3);
			changed = true;
		}

		if (changed) {
			blockEntity.setChanged();
			// The update sends a full-data tag through getUpdateTag, so clients see the items and
			// the progress.
			level.sendBlockUpdated(pos, state, level.getBlockState(pos), 3);
		}
	}

	/**
	 * Only calls on the server with a player are recorded; a null player or a client call is
	 * ignored.
	 */
	public void setLastInserter(Player player) {
		if (player == null || player.level().isClientSide())
			return;
		lastInserter = player.getUUID();
		setChanged();
	}

	private boolean hasRequiredInputs() {
		return stacks.get(INPUT_BOTTLE_SLOT).is(PreposterousModItems.WATER_BOTTLE.get())
				&& stacks.get(WATER_SLOT).is(Items.WATER_BUCKET);
	}

	private boolean canProcess() {
		if (!hasRequiredInputs())
			return false;
		ItemStack output = stacks.get(OUTPUT_SLOT);
		// Checking for room in the output even when the bottle may go to a player keeps
		// placeInFallbackOutput from growing past the maximum stack size.
		return output.isEmpty() || output.is(PreposterousModItems.WATER_BOTTLE_FULL.get()) && output.getCount() < output.getMaxStackSize();
	}

	private void finishProcess(Level level, BlockPos pos) {
		stacks.get(INPUT_BOTTLE_SLOT).shrink(1);
		// The whole water slot becomes a single empty bucket, whatever it held before.
		stacks.set(WATER_SLOT, new ItemStack(Items.BUCKET));
		ItemStack filledBottle = new ItemStack(PreposterousModItems.WATER_BOTTLE_FULL.get());
		// Delivery is tried only on a ServerLevel; any other level, or a failed delivery, sends
		// the bottle to the output slot.
		boolean delivered = level instanceof ServerLevel serverLevel && deliverToInserter(serverLevel, filledBottle);
		if (!delivered)
			placeInFallbackOutput(filledBottle);
		level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 0.95F + level.getRandom().nextFloat() * 0.1F);
		level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.55F, 1.45F);
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.SPLASH, pos.getX() + 0.5D, pos.getY() + 0.80D, pos.getZ() + 0.5D, 18, 0.23D, 0.18D, 0.23D,
					0.04D);
			serverLevel.sendParticles(ParticleTypes.BUBBLE_POP, pos.getX() + 0.5D, pos.getY() + 0.75D, pos.getZ() + 0.5D, 10, 0.18D, 0.12D,
					0.18D, 0.02D);
		}
	}

	private boolean deliverToInserter(ServerLevel level, ItemStack filledBottle) {
		if (lastInserter == null)
			return false;
		ServerPlayer player = level.getServer().getPlayerList().getPlayer(lastInserter);
		if (player == null)
			return false;
		// Inventory.add can use up the stack it is given, so it gets a copy and the original stays
		// whole for the fallback.
		ItemStack result = filledBottle.copy();
		if (!player.getInventory().add(result))
			return false;
		// broadcastChanges pushes the new item to whatever menu the player has open.
		player.containerMenu.broadcastChanges();
		player.sendSystemMessage(Component.translatable("message.preposterous.water_bottle_filler.delivered"));
		return true;
	}

	private void placeInFallbackOutput(ItemStack filledBottle) {
		ItemStack output = stacks.get(OUTPUT_SLOT);
		if (output.isEmpty())
			stacks.set(OUTPUT_SLOT, filledBottle.copy());
		else if (output.is(PreposterousModItems.WATER_BOTTLE_FULL.get()))
			output.grow(filledBottle.getCount());
	}

	/**
	 * On the server this raises progress to at least 1, so an idle machine with valid inputs shows
	 * as working at once; progress already under way is kept.
	 */
	public void requestCycle() {
		if (level == null || level.isClientSide())
			return;
		if (canProcess()) {
			progress = Math.max(progress, 1);
			setChanged();
		}
	}

	public ContainerData getDataAccess() {
		return dataAccess;
	}

	@Override public void loadAdditional(ValueInput valueInput) {
		super.loadAdditional(valueInput);
		if (!this.tryLoadLootTable(valueInput))
			this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
		ContainerHelper.loadAllItems(valueInput, this.stacks);
		// A missing key loads as 0.
		this.progress = valueInput.getIntOr("ProcessProgress", 0);
		// The inserter is never saved, so after a reload finished bottles go to the output slot
		// until setLastInserter is called again.
		lastInserter = null;
	}

	@Override public void saveAdditional(ValueOutput valueOutput) {
		super.saveAdditional(valueOutput);
		// Items are written only when no loot table is pending, but progress is always written.
		if (!this.trySaveLootTable(valueOutput))
			ContainerHelper.saveAllItems(valueOutput, this.stacks);
		valueOutput.putInt("ProcessProgress", this.progress);
	}

	@Override public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
		return saveWithFullMetadata(lookupProvider);
	}

	@Override public int getContainerSize() {
		return 3;
	}

	@Override public boolean isEmpty() {
		return stacks.stream().allMatch(ItemStack::isEmpty);
	}

	@Override protected Component getDefaultName() {
		return Component.translatable("container.preposterous.water_bottle_filler");
	}

	@Override protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return new WaterBottleFillerGUIMenu(id, inventory, this, dataAccess);
	}

	@Override protected NonNullList<ItemStack> getItems() {
		return this.stacks;
	}

	@Override protected void setItems(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	/**
	 * Only slots 0 and 1 accept items, each taking its one item type; the output slot rejects
	 * every insert, including through faces.
	 */
	@Override public boolean canPlaceItem(int index, ItemStack stack) {
		return switch (index) {
			case INPUT_BOTTLE_SLOT -> stack.is(PreposterousModItems.WATER_BOTTLE.get());
			case WATER_SLOT -> stack.is(Items.WATER_BUCKET);
			default -> false;
		};
	}

	@Override public int[] getSlotsForFace(Direction side) {
		// The bottom face exposes the output slot and the water slot so empty buckets can be
		// pulled out, and every other face exposes slots 0 and 1 for inserting.
		return side == Direction.DOWN ? new int[]{OUTPUT_SLOT, WATER_SLOT} : IntStream.range(0, 2).toArray();
	}

	@Override public boolean canPlaceItemThroughFace(int index, ItemStack itemstack, @Nullable Direction direction) {
		return this.canPlaceItem(index, itemstack);
	}

	@Override public boolean canTakeItemThroughFace(int index, ItemStack itemstack, Direction direction) {
		// Anything can leave the output slot, but the water slot gives up only an empty bucket, so
		// an unused water bucket stays in place.
		return index == OUTPUT_SLOT || index == WATER_SLOT && itemstack.is(Items.BUCKET);
	}

}
