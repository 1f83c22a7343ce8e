// Stand-in for Minecraft's AnimationChannel: keyframes for one property (position, rotation or scale) of a part.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.phys.Vec3;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    public interface Target {
        void apply(ModelPart part, Vec3 value);
    }

    public static final class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;

        private Targets() {
        }
    }

    public interface Interpolation {
        Vec3 apply(float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    /**
     * Only CATMULLROM exists here, while the game's Interpolations also has LINEAR.
     */
    public static final class Interpolations {
        public static final Interpolation CATMULLROM = (alpha, frames, from, to, scale) -> {
            Vec3 p0 = frames[Math.max(0, from - 1)].target();
            Vec3 p1 = frames[from].target();
            Vec3 p2 = frames[to].target();
            Vec3 p3 = frames[Math.min(frames.length - 1, to + 1)].target();
            return new Vec3(catmullrom(alpha, p0.x, p1.x, p2.x, p3.x) * scale,
                    catmullrom(alpha, p0.y, p1.y, p2.y, p3.y) * scale,
                    catmullrom(alpha, p0.z, p1.z, p2.z, p3.z) * scale);
        };

        private Interpolations() {
        }

        private static double catmullrom(float t, double p0, double p1, double p2, double p3) {
            return 0.5 * (2.0 * p1 + (p2 - p0) * t + (2.0 * p0 - 5.0 * p1 + 4.0 * p2 - p3) * t * t
                    + (3.0 * p1 - p0 - 3.0 * p2 + p3) * t * t * t);
        }
    }
}
