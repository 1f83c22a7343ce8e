/*
 * Per-frame render snapshot holding four animation timers and one attack flag; it only stores
 * them, so whatever fills it decides their values.
 */
package net.cc.preposterous.client.renderer.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class DragonTwoRenderState extends LivingEntityRenderState {
    /**
     * Each new AnimationState starts stopped until start is called on it.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState flyAnimationState = new AnimationState();
    public AnimationState biteAnimationState = new AnimationState();
    public AnimationState roarAnimationState = new AnimationState();

    public boolean playingAttackAnimation;
}
