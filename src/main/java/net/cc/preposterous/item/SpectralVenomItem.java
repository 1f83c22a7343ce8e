/*
 * A single-stack bucket of spectral venom that leaves an empty bucket after crafting.
 */
package net.cc.preposterous.item;

import net.cc.preposterous.init.PreposterousModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class SpectralVenomItem extends BucketItem {
    public SpectralVenomItem(Item.Properties properties) {
        // The fluid must already be registered when this runs.
        super(PreposterousModFluids.SPECTRAL_VENOM.get(), properties.craftRemainder(Items.BUCKET).stacksTo(1));
    }
}
