/*
 * In-world block for the spectral venom source fluid, with no collision and replaceable by
 * placement.
 */
package net.cc.preposterous.block;

import net.cc.preposterous.init.PreposterousModFluids;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralVenomBlock extends LiquidBlock {
    public SpectralVenomBlock(BlockBehaviour.Properties properties) {
        // The fluid is read with get() while the block is being built, so the fluid registry entry
        // has to exist before this block is constructed.
        super(PreposterousModFluids.SPECTRAL_VENOM.get(), properties.strength(100f, 100f).noCollision().replaceable());
    }
}
