// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest attackable entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Searches on every call with no random delay and ignores mustSee, unlike Minecraft, which
        // can require line of sight.
        double range = getFollowDistance();
        targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, range, range),
                        entity -> entity != mob && entity.canBeSeenAsEnemy() && mob.distanceToSqr(entity) <= range * range)
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return targetMob != null;
    }
}
