/*
 * Returns true only when the entity's wateramount is exactly 2, so 1 or 3 give false, as does a
 * null entity.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.world.entity.Entity;

public class WaterBar2DisplayOverlayIngameProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount == 2) {
			return true;
		}
		return false;
	}
}
