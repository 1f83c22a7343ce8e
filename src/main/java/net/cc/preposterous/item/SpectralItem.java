/*
 * Holds no logic; all behavior comes from the passed properties.
 */
package net.cc.preposterous.item;

import net.minecraft.world.item.Item;

public class SpectralItem extends Item {
    public SpectralItem(Item.Properties properties) {
        super(properties);
    }
}
