/*
 * Thrown projectile shown as the spectral item. It has no hit effect of its own and is removed on
 * the server after the parent handles the hit.
 */
package net.cc.preposterous.entity;

import net.cc.preposterous.init.PreposterousModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class SsrpEntity extends ThrowableItemProjectile {
	public SsrpEntity(EntityType<? extends SsrpEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return PreposterousModItems.SPECTRAL.get();
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// Discards only on the server. This applies to every kind of hit.
		if (!this.level().isClientSide())
			this.discard();
	}
}
