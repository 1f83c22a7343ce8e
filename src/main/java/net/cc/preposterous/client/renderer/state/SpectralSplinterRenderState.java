/*
 * Render snapshot with six mutable animation timers and one attack flag; the class only stores
 * them, never advancing, starting or checking any of them.
 */
package net.cc.preposterous.client.renderer.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class SpectralSplinterRenderState extends LivingEntityRenderState {
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState flyAnimationState = new AnimationState();
    public AnimationState slashAnimationState = new AnimationState();
    public AnimationState burstAnimationState = new AnimationState();
    public AnimationState dashAnimationState = new AnimationState();
    public AnimationState deathAnimationState = new AnimationState();

    /**
     * False on construction; no code here ties it to the slash, burst or dash timers.
     */
    public boolean playingAttackAnimation;
}
