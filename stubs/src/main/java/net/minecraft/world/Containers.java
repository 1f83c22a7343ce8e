// Stand-in for Minecraft's Containers: drops item stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /**
     * Drops the stack whole and motionless; the game's splits it into scattered moving chunks,
     * emptying the passed stack.
     */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
        }
    }
}
