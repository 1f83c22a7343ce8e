/*
 * Returns 1 when the world variable gfso is exactly 1, and 0 for any other value.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.world.level.LevelAccessor;

public class JustARandomGhostEntityVisualScaleProcedure {
	public static double execute(LevelAccessor world) {
		return PreposterousModVariables.WorldVariables.get(world).gfso == 1 ? 1 : 0;
	}
}
