// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal: inert here (this goal never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomFlyingGoal extends Goal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
