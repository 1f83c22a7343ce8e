// Stand-in for Minecraft's Particle: position, motion and lifetime, ticked without drawing.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int lifetime;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        // Fixed at 20 ticks, while the game's Particle picks a random lifetime.
        this.lifetime = 20;
    }
}
