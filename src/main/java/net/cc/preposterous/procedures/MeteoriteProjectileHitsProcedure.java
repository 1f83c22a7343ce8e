/*
 * Plays a meteorite impact on the server: two sounds, five particle bursts above the hit point,
 * rings of cloud and soul-flame particles spreading outward, a shove and ignition for nearby
 * living entities, and finally an explosion of power 8.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MeteoriteProjectileHitsProcedure {
	private MeteoriteProjectileHitsProcedure() {
	}

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Client calls stop here. playSound with a null player and sendParticles reach nearby
		// clients from the server, so clients get the effects anyway.
		if (!(world instanceof ServerLevel level)) {
			return;
		}

		level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 3.0F, 0.58F);
		level.playSound(null, x, y, z, SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.BLOCKS, 1.7F, 0.72F);

		level.sendParticles(PreposterousModParticleTypes.EXPLOSION.get(), x, y + 0.5D, z,
				24, 2.7D, 1.8D, 2.7D, 0.10D);
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), x, y + 1.0D, z,
				190, 4.0D, 2.7D, 4.0D, 0.15D);
		level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y + 0.7D, z,
				130, 3.3D, 2.0D, 3.3D, 0.09D);
		level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y + 1.2D, z,
				140, 4.6D, 3.1D, 4.6D, 0.08D);
		level.sendParticles(ParticleTypes.LAVA, x, y + 0.3D, z,
				45, 2.6D, 0.5D, 2.6D, 0.13D);

		// Concentric rings of cloud and flame particles around the impact point
		for (int radius = 2; radius <= 13; radius += 2) {
			// Radii run 2, 4 and on up to 12, giving six rings. Each ring has at least 18 points,
			// e.g. radius 2 gives max(18, 14) = 18 and radius 12 gives 84.
			int points = Math.max(18, radius * 7);
			for (int i = 0; i < points; i++) {
				double angle = (Math.PI * 2.0D * i) / points;
				double px = x + Math.cos(angle) * radius;
				double pz = z + Math.sin(angle) * radius;
				level.sendParticles(ParticleTypes.CLOUD, px, y + 0.2D, pz, 3, 0.16D, 0.08D, 0.16D, 0.035D);
				level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, px, y + 0.45D, pz, 2, 0.10D, 0.18D, 0.10D, 0.020D);
			}
		}

		Vec3 impact = new Vec3(x, y, z);
		// The box spans 26 by 12 by 26 blocks, from 4 below to 8 above the impact.
		for (LivingEntity livingEntity : level.getEntitiesOfClass(LivingEntity.class, new AABB(x - 13.0D, y - 4.0D, z - 13.0D, x + 13.0D, y + 8.0D, z + 13.0D))) {
			double distance = Math.max(1.0D, livingEntity.position().distanceTo(impact));
			// Distance is floored at 1, and strength drops 0.12 per block from 2.5 to a floor of
			// 0.55, e.g. 5 blocks gives 1.9 and about 16.25 blocks or more gives 0.55.
			Vec3 push = livingEntity.position().subtract(impact).normalize().scale(Math.max(0.55D, 2.5D - distance * 0.12D));
			// Only the horizontal part of the scaled direction is used. The upward push is a fixed
			// 0.8 at any distance.
			livingEntity.push(push.x, 0.8D, push.z);
			livingEntity.setRemainingFireTicks(100);
		}

		// The explosion comes after the shove and the 100 fire ticks, and it has no source entity.
		level.explode(null, x, y, z, 8.0F, Level.ExplosionInteraction.MOB);
	}
}
