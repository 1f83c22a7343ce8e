// Stand-in for Minecraft's Projectile: an owned entity whose hits go to onHitEntity or onHitBlock.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * The owner is always rejected here, where Minecraft lets a projectile hit its owner once it
     * has left the owner.
     */
    protected boolean canHitEntity(Entity target) {
        return target != this && target != owner && target.isAlive() && !target.isSpectator();
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY)
            onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK)
            onHitBlock((BlockHitResult) result);
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
