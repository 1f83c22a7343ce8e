/*
 * Plain item with no behavior beyond its properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class AzureRadioactiveStoneItem extends Item {
    public AzureRadioactiveStoneItem(Item.Properties properties) {
        super(properties);
    }
}
