// Stand-in for Minecraft's AnimationDefinition: channels by part name, baked against a model (unknown part fails).
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {

    public KeyframeAnimation bake(ModelPart root) {
        Map<ModelPart, List<AnimationChannel>> parts = new LinkedHashMap<>();
        boneAnimations.forEach((name, channels) -> parts.put(root.getAnyDescendantWithName(name)
                .orElseThrow(() -> new IllegalArgumentException("Cannot animate " + name + ", which does not exist in model")),
                channels));
        return new KeyframeAnimation(this, parts);
    }

    public static class Builder {
        private final float length;
        private final Map<String, List<AnimationChannel>> animationByBone = new HashMap<>();
        private boolean looping;

        private Builder(float length) {
            this.length = length;
        }

        public static Builder withLength(float lengthInSeconds) {
            return new Builder(lengthInSeconds);
        }

        public Builder looping() {
            this.looping = true;
            return this;
        }

        public Builder addAnimation(String bone, AnimationChannel channel) {
            animationByBone.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel);
            return this;
        }

        public AnimationDefinition build() {
            return new AnimationDefinition(length, looping, animationByBone);
        }
    }
}
