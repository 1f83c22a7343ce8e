/*
 * Spectral venom fluid in two variants. The source always reports a full amount of 8. The flowing
 * variant stores its amount in the LEVEL state property.
 */
package net.cc.preposterous.fluid;

import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModFluidTypes;
import net.cc.preposterous.init.PreposterousModFluids;
import net.cc.preposterous.init.PreposterousModItems;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public abstract class SpectralVenomFluid extends BaseFlowingFluid {
	/**
	 * Every link is a supplier, so the type, both fluids, the bucket and the block are looked up
	 * only when needed, after registration. The block must be a LiquidBlock or the cast fails.
	 */
	public static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(() -> PreposterousModFluidTypes.SPECTRAL_VENOM_TYPE.get(), () -> PreposterousModFluids.SPECTRAL_VENOM.get(),
			() -> PreposterousModFluids.FLOWING_SPECTRAL_VENOM.get()).explosionResistance(100f).bucket(() -> PreposterousModItems.SPECTRAL_VENOM_BUCKET.get())
			.block(() -> (LiquidBlock) PreposterousModBlocks.SPECTRAL_VENOM.get());

	/**
	 * The constructor is private, so the only subclasses are the nested ones and all of them share
	 * PROPERTIES.
	 */
	private SpectralVenomFluid() {
		super(PROPERTIES);
	}

	public static class Source extends SpectralVenomFluid {
		@Override
		public int getAmount(FluidState state) {
			return 8;
		}

		@Override
		public boolean isSource(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends SpectralVenomFluid {
		@Override
		protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.createFluidStateDefinition(builder);
			// Without LEVEL in the state definition, getAmount below could not read it.
			builder.add(LEVEL);
		}

		@Override
		public int getAmount(FluidState state) {
			// Reads the remaining amount straight from the state. Smaller values mean the fluid is
			// farther from its source.
			return state.getValue(LEVEL);
		}

		@Override
		public boolean isSource(FluidState state) {
			return false;
		}
	}
}
