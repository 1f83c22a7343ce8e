// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it stays attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    /**
     * mustSee is dropped, so a target is kept without sight checks, unlike Minecraft's TargetGoal,
     * which can give up unseen targets.
     */
    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
    }

    protected double getFollowDistance() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        if (target == null)
            target = targetMob;
        if (target == null || !target.canBeSeenAsEnemy())
            return false;
        double distance = getFollowDistance();
        if (mob.distanceToSqr(target) > distance * distance)
            return false;
        mob.setTarget(target);
        return true;
    }

    @Override
    public void start() {
        mob.setTarget(targetMob);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }
}
