// Stand-in for Minecraft's KeyframeAnimation: a baked animation that moves its parts for a started AnimationState or a walk.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.phys.Vec3;

public class KeyframeAnimation {
    private final AnimationDefinition definition;
    private final Map<ModelPart, List<AnimationChannel>> parts;

    KeyframeAnimation(AnimationDefinition definition, Map<ModelPart, List<AnimationChannel>> parts) {
        this.definition = definition;
        this.parts = parts;
    }

    public void apply(AnimationState state, float ageInTicks, float speed) {
        if (state.isStarted()) {
            applyAt((long) (state.getTimeInMillis(ageInTicks) * speed), 1.0F);
        }
    }

    public void applyWalk(float walkAnimationPos, float walkAnimationSpeed, float timeMultiplier, float speedMultiplier) {
        applyAt((long) (walkAnimationPos * 50.0F * timeMultiplier), Math.min(walkAnimationSpeed * speedMultiplier, 1.0F));
    }

    private void applyAt(long millis, float scale) {
        float seconds = millis / 1000.0F;
        if (definition.looping() && definition.lengthInSeconds() > 0.0F) {
            seconds %= definition.lengthInSeconds();
        }
        for (Map.Entry<ModelPart, List<AnimationChannel>> entry : parts.entrySet()) {
            for (AnimationChannel channel : entry.getValue()) {
                Keyframe[] frames = channel.keyframes();
                int from = 0;
                while (from + 1 < frames.length && frames[from + 1].timestamp() < seconds) {
                    from++;
                }
                int to = Math.min(frames.length - 1, from + 1);
                float span = frames[to].timestamp() - frames[from].timestamp();
                float alpha = to != from && span > 0.0F ? Math.max(0.0F, Math.min(1.0F, (seconds - frames[from].timestamp()) / span)) : 0.0F;
                Vec3 value = frames[to].interpolation().apply(alpha, frames, from, to, scale);
                channel.target().apply(entry.getKey(), value);
            }
        }
    }
}
