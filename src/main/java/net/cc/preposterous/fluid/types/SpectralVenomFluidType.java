/*
 * Fluid type created with default properties and no overrides.
 */
package net.cc.preposterous.fluid.types;

import net.neoforged.neoforge.fluids.FluidType;

public class SpectralVenomFluidType extends FluidType {
	public SpectralVenomFluidType() {
		super(FluidType.Properties.create());
	}
}
