/*
 * Plain item with no behavior beyond its properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class MeteoriteItemItem extends Item {
    public MeteoriteItemItem(Item.Properties properties) {
        super(properties);
    }
}
