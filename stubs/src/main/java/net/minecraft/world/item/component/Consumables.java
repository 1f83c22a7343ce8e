// Stand-in for Minecraft's Consumables: the default food and drink components.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public class Consumables {
    public static final Consumable DEFAULT_DRINK = new Consumable(1.6F, ItemUseAnimation.DRINK);
}
