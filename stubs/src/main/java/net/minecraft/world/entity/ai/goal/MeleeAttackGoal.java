// Stand-in for Minecraft's MeleeAttackGoal: while the mob has a live target, hits it through doHurtTarget when in reach, every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.canBeSeenAsEnemy();
    }

    @Override
    public void start() {
        // The path is set once here and never recomputed in tick, unlike Minecraft's goal, which
        // repaths as the target moves; followingTargetEvenIfNotSeen is ignored.
        mob.getNavigation().moveTo(mob.getTarget(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null)
            return;
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack <= 0 && mob.isWithinMeleeAttackRange(target) && mob.level() instanceof ServerLevel level) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(level, target);
        }
    }
}
