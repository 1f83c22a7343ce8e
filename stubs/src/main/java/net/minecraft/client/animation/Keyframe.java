// Stand-in for Minecraft's Keyframe: a channel's target value at a time, with how to blend towards it.
package net.minecraft.client.animation;

import net.minecraft.world.phys.Vec3;

public record Keyframe(float timestamp, Vec3 target, AnimationChannel.Interpolation interpolation) {
}
