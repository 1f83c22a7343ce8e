/*
 * Translucent particle that lives 20 ticks. It starts with the velocity given at spawn, and the
 * provider picks a random sprite from the set for each particle.
 */
package net.cc.preposterous.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;

public class PortalParticle extends SingleQuadParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		// A new sprite is chosen from the set for each spawn, so particles in one burst can look
		// different.
		return (type, level, x, y, z, vx, vy, vz, random) -> new PortalParticle(level, x, y, z, vx, vy, vz, spriteSet.get(random));
	}

	protected PortalParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, TextureAtlasSprite sprite) {
		super(level, x, y, z, sprite);
		// Twenty ticks is about one second of game time before the particle is removed.
		this.lifetime = 20;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
	}

	@Override
	protected SingleQuadParticle.Layer getLayer() {
		return SingleQuadParticle.Layer.TRANSLUCENT;
	}
}
