/*
 * Makes a drinkable item that stacks to one and, once drunk, runs a player procedure and yields a
 * WATER_BOTTLE stack. finishUsingItem builds that stack first and lets the base class consume the
 * held stack. It then either returns the new stack in place of the emptied one or adds it to the
 * inventory.
 */
package net.cc.preposterous.item;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.procedures.WatterBottleFullPlayerFinishesUsingItemProcedure;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

public class WatterBottleFullItem extends Item {
    public WatterBottleFullItem(Item.Properties properties) {
        super(properties.stacksTo(1).component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemstack, Level level, LivingEntity entity) {
        ItemStack retval = new ItemStack(PreposterousModItems.WATER_BOTTLE.get());
        // The base call is what uses up the held stack, so the isEmpty test below must come after
        // it.
        super.finishUsingItem(itemstack, level, entity);
        if (entity instanceof Player player)
            WatterBottleFullPlayerFinishesUsingItemProcedure.execute(player);
        if (itemstack.isEmpty())
            return retval;
        // This is reached only when consuming left something in the stack, and a player with
        // instabuild gets no extra stack.
        if (entity instanceof Player player && !player.getAbilities().instabuild) {
            if (!player.getInventory().add(retval))
                player.drop(retval, false);
        }
        return itemstack;
    }
}
