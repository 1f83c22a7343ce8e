/*
 * Translucent particle that lives 12 ticks. It moves with the velocity passed in at spawn, and the
 * provider draws a random sprite from the set for each one.
 */
package net.cc.preposterous.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;

public class SpectralStaticElectricAirParticle extends SingleQuadParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		// The factory handed to particle registration, which picks one sprite from the set at
		// random for every new particle.
		return (type, level, x, y, z, vx, vy, vz, random) -> new SpectralStaticElectricAirParticle(level, x, y, z, vx, vy, vz, spriteSet.get(random));
	}

	protected SpectralStaticElectricAirParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, TextureAtlasSprite sprite) {
		super(level, x, y, z, sprite);
		// Lasts 12 ticks, shorter than the portal particle's 20.
		this.lifetime = 12;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
	}

	@Override
	protected SingleQuadParticle.Layer getLayer() {
		return SingleQuadParticle.Layer.TRANSLUCENT;
	}
}
