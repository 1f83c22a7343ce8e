/*
 * Adds one static-electric-air particle at the hit coordinates, moving with velocity 0, 1, 0.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.world.level.LevelAccessor;

public class SpecialProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		world.addParticle(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), x, y, z, 0, 1, 0);
	}
}
