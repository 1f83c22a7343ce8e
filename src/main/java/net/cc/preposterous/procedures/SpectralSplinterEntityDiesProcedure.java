/*
 * Sets off four power-44 explosions five blocks from the death point on the server. The first goes
 * off at once; the other three and a portal particle run through queued server work.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.PreposterousMod;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class SpectralSplinterEntityDiesProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof Level _level && !_level.isClientSide())
			_level.explode(null, x, y, z + 5, 44, Level.ExplosionInteraction.MOB);
		// All four queued tasks pass the same delay argument of 15, so the x - 5, x + 5 and z - 5
		// blasts and the particle are due together.
		PreposterousMod.queueServerWork(15, () -> {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.explode(null, x - 5, y, z, 44, Level.ExplosionInteraction.MOB);
		});
		PreposterousMod.queueServerWork(15, () -> {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.explode(null, x + 5, y, z, 44, Level.ExplosionInteraction.MOB);
		});
		PreposterousMod.queueServerWork(15, () -> {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.explode(null, x, y, z - 5, 44, Level.ExplosionInteraction.MOB);
		});
		PreposterousMod.queueServerWork(15, () -> {
			// A count of 0 makes sendParticles emit one particle moving along 0, 1, 0 at speed 1.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(PreposterousModParticleTypes.PORTAL.get(), x, y, z, 0, 0, 1, 0, 1);
		});
	}
}
