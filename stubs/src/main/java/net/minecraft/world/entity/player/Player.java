// Stand-in for Minecraft's Player: inventory, abilities, open menu (server menu, then the client screen), no removal on death.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.StandInClient;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private int containerCounter;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        // Always false here, unlike Minecraft, where it follows the player's game mode.
        return false;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !abilities.invulnerable && super.hurtServer(level, source, amount);
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return !abilities.invulnerable && super.canBeSeenAsEnemy();
    }

    /**
     * Empty, so a dead player is never removed, unlike Minecraft, which removes the player once
     * the death animation has run.
     */
    @Override
    protected void tickDeath() {
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND)
            inventory.setSelectedItem(stack);
        else
            super.setItemSlot(slot, stack);
    }

    /**
     * throwRandomly is ignored and the item entity gets no motion or pickup delay, unlike
     * Minecraft's drop, which sets both.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty())
            return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null)
            return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        StandInClient.openScreen(menu.getType(), containerCounter, provider.getDisplayName(), extraData);
        return OptionalInt.of(containerCounter);
    }
}
