// Stand-in for Minecraft's ItemStack: an item with a count, limited by the item's stack size.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.transfer.access.ItemAccess;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public void write(ValueOutput output, ItemStack stack) {
            output.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            output.putInt("count", stack.getCount());
        }

        @Override
        public ItemStack read(ValueInput input) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(input.getStringOr("id", "minecraft:air")));
            return item == null ? EMPTY : new ItemStack(item, input.getIntOr("count", 1));
        }
    };
    @Nullable
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) {
            setCount(max);
        }
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player && player.getAbilities().instabuild)) {
            shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /**
     * Reads the item's default here, where Minecraft reads the stack's own max stack size
     * component, which a stack can change.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    /**
     * Checks only the stack size here, where Minecraft also treats a damaged damageable stack as
     * unstackable.
     */
    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    @Nullable
    public <T> T getCapability(ItemCapability<T, ItemAccess> capability) {
        return capability.getCapability(this, ItemAccess.forStack(this));
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
