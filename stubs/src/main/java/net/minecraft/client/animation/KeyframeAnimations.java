// Stand-in for Minecraft's KeyframeAnimations: keyframe value helpers (degrees to radians, position, scale).
package net.minecraft.client.animation;

import net.minecraft.world.phys.Vec3;

public final class KeyframeAnimations {
    private KeyframeAnimations() {
    }

    public static Vec3 posVec(float x, float y, float z) {
        return new Vec3(x, -y, z);
    }

    public static Vec3 scaleVec(float x, float y, float z) {
        return new Vec3(x - 1.0, y - 1.0, z - 1.0);
    }

    public static Vec3 degreeVec(float x, float y, float z) {
        return new Vec3(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
    }
}
