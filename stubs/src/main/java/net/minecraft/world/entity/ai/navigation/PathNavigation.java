// Stand-in for Minecraft's PathNavigation: inert here (no path is ever found).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always false here, where Minecraft returns true when it finds a path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        return false;
    }

    public boolean moveTo(Entity entity, double speed) {
        return false;
    }

    public void stop() {
    }

    public void setCanFloat(boolean canFloat) {
    }
}
