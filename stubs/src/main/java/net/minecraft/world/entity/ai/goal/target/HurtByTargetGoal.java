// Stand-in for Minecraft's HurtByTargetGoal: inert here (this goal never starts).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        return this;
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
