// Stand-in for Minecraft's RandomStrollGoal: inert here (this goal never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
