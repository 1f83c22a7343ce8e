/*
 * Render snapshot with six public animation timers and two flags, and no behaviour of its own;
 * fields start as stopped timers and false flags until something sets them.
 */
package net.cc.preposterous.client.renderer.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class RobberRenderState extends LivingEntityRenderState {
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState swingAnimationState = new AnimationState();
    public AnimationState dashAnimationState = new AnimationState();
    public AnimationState hurtAnimationState = new AnimationState();
    public AnimationState stalkAnimationState = new AnimationState();
    public AnimationState jumpscareAnimationState = new AnimationState();

    /**
     * Both flags are plain booleans set only from outside; nothing here clears them between frames
     * or links them to the timers.
     */
    public boolean playingAttackAnimation;
    public boolean stalking;
}
