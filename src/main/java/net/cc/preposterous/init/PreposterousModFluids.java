/*
 * Declares the spectral venom fluid as two registry entries, a source form and a flowing form, on
 * one deferred register that must be attached to the mod event bus for either to be created.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.fluid.SpectralVenomFluid;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PreposterousModFluids {
	public static final DeferredRegister<Fluid> REGISTRY = DeferredRegister.create(BuiltInRegistries.FLUID, "preposterous");
	/**
	 * The holder only names the entry; calling get() fails until the fluid registry has been
	 * filled.
	 */
	public static final DeferredHolder<Fluid, FlowingFluid> SPECTRAL_VENOM = REGISTRY.register("spectral_venom", SpectralVenomFluid.Source::new);
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_SPECTRAL_VENOM = REGISTRY.register("flowing_spectral_venom", SpectralVenomFluid.Flowing::new);
}
