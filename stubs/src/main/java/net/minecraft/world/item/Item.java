// Stand-in for Minecraft's Item: an item kind with the properties it was made with and its use hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final Item craftingRemainingItem;
    private final Rarity rarity;
    private final boolean fireResistant;
    private final Map<DataComponentType<?>, Object> components;
    protected final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
        // A missing id is allowed here, unlike Minecraft, which throws when an item is built
        // before setId.
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.components = Map.copyOf(properties.components);
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getComponent(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (getComponent(DataComponents.CONSUMABLE) != null) {
            // Reads the item's own components, not the stack's, and starts using any consumable,
            // unlike Minecraft, whose Consumable can refuse, as food does for a player who is not
            // hungry.
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (getComponent(DataComponents.CONSUMABLE) != null) {
            // Only removes one item; no effects, sounds or food are applied, unlike Minecraft's
            // Consumable.onConsume.
            stack.consume(1, entity);
        }
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = getComponent(DataComponents.CONSUMABLE);
        return consumable == null ? 0 : consumable.consumeTicks();
    }

    @Override
    public String toString() {
        return id == null ? super.toString() : id.identifier().toString();
    }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        ToolMaterial toolMaterial;
        float attackDamage;
        float attackSpeed;
        ArmorMaterial armorMaterial;
        ArmorType armorType;
        EntityType<?> spawnEggType;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        /**
         * Only records material, damage and speed and sets durability; no attribute modifiers or
         * tool component are added, unlike Minecraft, where these give the attack damage, speed
         * and mining rules.
         */
        Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            this.toolMaterial = material;
            this.attackDamage = attackDamage;
            this.attackSpeed = attackSpeed;
            return durability(material.durability());
        }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            this.armorMaterial = material;
            this.armorType = type;
            component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.assetId()));
            return durability(type.getDurability(material.durability()));
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }
    }
}
