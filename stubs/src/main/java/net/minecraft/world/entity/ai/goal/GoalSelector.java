// Stand-in for Minecraft's GoalSelector: stops goals that cannot continue, starts usable ones by priority and flags, ticks the running.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /**
     * No disabled flags are kept, so nothing can pause goals by flag here, unlike Minecraft's
     * selector, which has setControlFlag and disableControlFlag.
     */
    public void tick() {
        for (WrappedGoal wrapped : goals)
            if (wrapped.running && !wrapped.goal.canContinueToUse())
                wrapped.stop();
        lockedFlags.values().removeIf(wrapped -> !wrapped.running);
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !canReplaceAll(wrapped) || !wrapped.goal.canUse())
                continue;
            for (Goal.Flag flag : wrapped.goal.getFlags()) {
                WrappedGoal previous = lockedFlags.put(flag, wrapped);
                if (previous != null && previous.running)
                    previous.stop();
            }
            wrapped.running = true;
            wrapped.goal.start();
        }
        for (WrappedGoal wrapped : goals)
            if (wrapped.running)
                wrapped.goal.tick();
    }

    private boolean canReplaceAll(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.running && (!holder.goal.isInterruptable() || holder.priority <= candidate.priority))
                return false;
        }
        return true;
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            running = false;
            goal.stop();
        }
    }
}
