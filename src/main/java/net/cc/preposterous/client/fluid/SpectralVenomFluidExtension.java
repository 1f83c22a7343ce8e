/*
 * Registers client-side rendering for the spectral venom fluid. It hooks two client registration
 * events, one giving the still and flowing fluids a shared texture model and one attaching client
 * extensions to the fluid's type.
 */
package net.cc.preposterous.client.fluid;

import net.cc.preposterous.init.PreposterousModFluidTypes;
import net.cc.preposterous.init.PreposterousModFluids;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Only subscribed on the physical client, since these events exist only there.
 */
@EventBusSubscriber(Dist.CLIENT)
public class SpectralVenomFluidExtension {

	@SubscribeEvent
	public static void registerRegisterFluidModels(RegisterFluidModelsEvent event) {
		// One model with two texture materials (last two arguments null) serves both the source
		// and flowing fluid holders.
		event.register(new FluidModel.Unbaked(new Material(Identifier.parse("preposterous:block/vws")), new Material(Identifier.parse("preposterous:block/sv")), null, null), new Holder[]{PreposterousModFluids.SPECTRAL_VENOM, PreposterousModFluids.FLOWING_SPECTRAL_VENOM});
	}

	@SubscribeEvent
	public static void registerFluidTypeExtensions(RegisterClientExtensionsEvent event) {
		// With no overrides, the interface's default methods apply.
		event.registerFluidType(new IClientFluidTypeExtensions() {
		}, PreposterousModFluidTypes.SPECTRAL_VENOM_TYPE);
	}

}
