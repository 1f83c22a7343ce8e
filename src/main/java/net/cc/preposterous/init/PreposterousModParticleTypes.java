/*
 * Declares three simple particle types, which carry no extra data, on a deferred register.
 * PreposterousModParticles binds client sprite providers to these holders.
 */
package net.cc.preposterous.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PreposterousModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "preposterous");
	/**
	 * The true argument marks the type as overriding the client's particle limiter, so it is
	 * spawned regardless of the viewer's distance and particle setting.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EXPLOSION = REGISTRY.register("explosion", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPECTRAL_STATIC_ELECTRIC_AIR = REGISTRY.register("spectral_static_electric_air", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PORTAL = REGISTRY.register("portal", () -> new SimpleParticleType(true));
}
