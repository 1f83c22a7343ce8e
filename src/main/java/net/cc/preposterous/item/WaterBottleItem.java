/*
 * An item limited to one per stack, nothing more.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class WaterBottleItem extends Item {
    public WaterBottleItem(Item.Properties properties) {
        super(properties.stacksTo(1));
    }
}
