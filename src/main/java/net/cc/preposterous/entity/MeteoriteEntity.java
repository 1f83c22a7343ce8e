/*
 * Thrown projectile shown as the meteor item. Whatever it hits, the server runs the meteorite hit
 * procedure at the exact hit point and then removes the projectile.
 */
package net.cc.preposterous.entity;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.procedures.MeteoriteProjectileHitsProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class MeteoriteEntity extends ThrowableItemProjectile {
	public MeteoriteEntity(EntityType<? extends MeteoriteEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return PreposterousModItems.METEOR_ITEM.get();
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// Only the server changes the world and removes the entity. On the client this branch is
		// skipped.
		if (!this.level().isClientSide()) {
			// Passes the precise hit coordinates, not the block position.
			MeteoriteProjectileHitsProcedure.execute(this.level(), result.getLocation().x, result.getLocation().y, result.getLocation().z);
			this.discard();
		}
	}
}
