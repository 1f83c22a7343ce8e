// Stand-in for Minecraft's LookControl: inert here (head turning is not simulated).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
    }
}
