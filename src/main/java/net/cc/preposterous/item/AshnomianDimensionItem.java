/*
 * Plain item with no behavior beyond its properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class AshnomianDimensionItem extends Item {
    public AshnomianDimensionItem(Item.Properties properties) {
        super(properties);
    }
}
