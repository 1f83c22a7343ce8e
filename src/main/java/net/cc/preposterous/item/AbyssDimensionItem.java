/*
 * Plain item with no behavior beyond its properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class AbyssDimensionItem extends Item {
    public AbyssDimensionItem(Item.Properties properties) {
        super(properties);
    }
}
