/*
 * Plain item with no behavior beyond its properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class AbyssShardItem extends Item {
    public AbyssShardItem(Item.Properties properties) {
        super(properties);
    }
}
