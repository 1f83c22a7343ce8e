/*
 * On the client only, binds each of the three mod particle types to a sprite-set provider, so the
 * particle engine can build them with their textures.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.client.particle.ExplosionParticle;
import net.cc.preposterous.client.particle.PortalParticle;
import net.cc.preposterous.client.particle.SpectralStaticElectricAirParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(Dist.CLIENT)
public class PreposterousModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// get() resolves here because particle types are registered before providers are. Each
		// provider factory receives the sprite set loaded for its type.
		event.registerSpriteSet(PreposterousModParticleTypes.EXPLOSION.get(), ExplosionParticle::provider);
		event.registerSpriteSet(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), SpectralStaticElectricAirParticle::provider);
		event.registerSpriteSet(PreposterousModParticleTypes.PORTAL.get(), PortalParticle::provider);
	}
}
