/*
 * A plain item type that passes its properties unchanged to Item.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class VoidRadioactiveStoneItem extends Item {
    public VoidRadioactiveStoneItem(Item.Properties properties) {
        super(properties);
    }
}
