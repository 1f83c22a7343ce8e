/*
 * Decides whether the ghost-finder overlay shows, by comparing the item in the entity's head slot
 * with GHOST_FINDER_HELMET. On every non-null call it also stores the result in the world variable
 * gfso, 1 when worn and 0 otherwise, and calls markSyncDirty. Entities that are not living are
 * treated as having ItemStack.EMPTY on their head.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class GhostFinderScreenDisplayOverlayIngameProcedure {
	public static boolean execute(LevelAccessor world, Entity entity) {
		// A null entity returns false and leaves gfso untouched.
		if (entity == null)
			return false;
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY)).getItem() == PreposterousModItems.GHOST_FINDER_HELMET.get()) {
			PreposterousModVariables.WorldVariables.get(world).gfso = 1;
			PreposterousModVariables.WorldVariables.get(world).markSyncDirty();
			return true;
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem() != PreposterousModItems.GHOST_FINDER_HELMET.get()) {
			PreposterousModVariables.WorldVariables.get(world).gfso = 0;
			PreposterousModVariables.WorldVariables.get(world).markSyncDirty();
			return false;
		}
		return false;
	}
}
