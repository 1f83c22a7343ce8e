/*
 * After a full bottle is drunk, adds one to the entity's wateramount and calls markSyncDirty. For
 * example, 4 becomes 5, while 5 stays 5. A null entity does nothing.
 */
package net.cc.preposterous.procedures;

import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.world.entity.Entity;

public class WatterBottleFullPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The test is != rather than <, so a value above 5, such as 6, still rises to 7.
		if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount != 5) {
			{
				PreposterousModVariables.PlayerVariables _vars = entity.getData(PreposterousModVariables.PLAYER_VARIABLES);
				_vars.wateramount = (entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount + 1;
				_vars.markSyncDirty();
			}
		}
	}
}
