/*
 * Registers one fluid type, whose holder, like the block holders, has no value until its register
 * is added to the game.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.fluid.types.SpectralVenomFluidType;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PreposterousModFluidTypes {
    public static final DeferredRegister<FluidType> REGISTRY = DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, "preposterous");
    public static final DeferredHolder<FluidType, FluidType> SPECTRAL_VENOM_TYPE = REGISTRY.register("spectral_venom", SpectralVenomFluidType::new);
}
