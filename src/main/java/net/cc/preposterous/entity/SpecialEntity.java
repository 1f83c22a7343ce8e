/*
 * Thrown projectile shown as the spectral item. A block hit runs a procedure at that block's
 * position, and the server removes the projectile after any hit.
 */
package net.cc.preposterous.entity;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.procedures.SpecialProjectileHitsBlockProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class SpecialEntity extends ThrowableItemProjectile {
	public SpecialEntity(EntityType<? extends SpecialEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return PreposterousModItems.SPECTRAL.get();
	}

	@Override
	protected void onHitBlock(BlockHitResult blockHitResult) {
		super.onHitBlock(blockHitResult);
		// Called from super.onHit, so the procedure runs before the discard in onHit. It receives
		// the whole-number coordinates of the block that was struck.
		SpecialProjectileHitsBlockProcedure.execute(this.level(), blockHitResult.getBlockPos().getX(), blockHitResult.getBlockPos().getY(), blockHitResult.getBlockPos().getZ());
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// Removal happens on the server only and covers entity hits as well as block hits.
		if (!this.level().isClientSide())
			this.discard();
	}
}
