/*
 * Returns true only when the entity's wateramount is exactly 5, so 4 or 6 give false, as does a
 * null entity.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.world.entity.Entity;

public class WaterBar5DisplayOverlayIngameProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount == 5) {
			return true;
		}
		return false;
	}
}
