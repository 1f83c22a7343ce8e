// Stand-in for Minecraft's ThrowableItemProjectile: moves by its motion each tick and hits the first entity or non-air block on the way.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile implements ItemSupplier {
    private static final double STEP = 0.1;
    private ItemStack item;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected abstract Item getDefaultItem();

    @Override
    public ItemStack getItem() {
        return item != null ? item : new ItemStack(getDefaultItem());
    }

    /**
     * The motion is never changed here, so there is none of the gravity or air drag that
     * Minecraft's throwables get each tick.
     */
    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        HitResult hit = findHit(start, motion);
        Vec3 end = hit != null ? hit.getLocation() : start.add(motion);
        setPos(end.x, end.y, end.z);
        if (hit != null)
            onHit(hit);
    }

    /**
     * Samples the path every 0.1 blocks and stops at any non-air cell, where Minecraft ray-casts
     * exactly against collision shapes, so blocks without collision still stop it here.
     */
    private HitResult findHit(Vec3 start, Vec3 motion) {
        List<Entity> candidates = level().getEntitiesOfClass(Entity.class,
                getBoundingBox().expandTowards(motion.x, motion.y, motion.z).inflate(1.0), this::canHitEntity);
        int steps = (int) Math.ceil(motion.length() / STEP);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(motion.scale((double) i / steps));
            for (Entity entity : candidates)
                if (entity.getBoundingBox().inflate(0.3).contains(point))
                    return new EntityHitResult(entity, point);
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!level().getBlockState(pos).isAir())
                return new BlockHitResult(point, faceAgainst(motion), pos, false);
        }
        return null;
    }

    private static Direction faceAgainst(Vec3 motion) {
        double ax = Math.abs(motion.x), ay = Math.abs(motion.y), az = Math.abs(motion.z);
        if (ay >= ax && ay >= az)
            return motion.y > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az)
            return motion.x > 0 ? Direction.WEST : Direction.EAST;
        return motion.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
