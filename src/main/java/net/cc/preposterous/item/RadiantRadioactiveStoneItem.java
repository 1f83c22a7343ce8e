/*
 * Plain item with no behavior beyond the given properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class RadiantRadioactiveStoneItem extends Item {
    public RadiantRadioactiveStoneItem(Item.Properties properties) {
        super(properties);
    }
}
