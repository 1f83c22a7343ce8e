/*
 * A plain item with no behavior beyond its given properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class AshnomianItem extends Item {
    public AshnomianItem(Item.Properties properties) {
        super(properties);
    }
}
