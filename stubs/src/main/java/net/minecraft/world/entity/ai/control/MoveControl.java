// Stand-in for Minecraft's MoveControl: inert here (steering is not simulated).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }
}
