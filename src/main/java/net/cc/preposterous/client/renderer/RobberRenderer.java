/*
 * Draws the robber with one fixed texture and carries its animation data to the model through a
 * RobberRenderState. Each frame extractRenderState hands over six animation states (idle, swing,
 * dash, hurt, stalk, jumpscare) plus the attack-animation and stalking flags, after the base call
 * has filled the standard living-entity fields.
 */
package net.cc.preposterous.client.renderer;

import net.cc.preposterous.client.model.ModelRobber;
import net.cc.preposterous.client.renderer.state.RobberRenderState;
import net.cc.preposterous.entity.RobberEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class RobberRenderer extends MobRenderer<RobberEntity, RobberRenderState, ModelRobber> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/robber.png");

    public RobberRenderer(EntityRendererProvider.Context context) {
        // 0.55f is the ground shadow radius in blocks.
        super(context, new ModelRobber(context.bakeLayer(ModelRobber.LAYER_LOCATION)), 0.55f);
    }

    @Override
    public RobberRenderState createRenderState() {
        return new RobberRenderState();
    }

    @Override
    public void extractRenderState(RobberEntity robber, RobberRenderState state, float partialTick) {
        // Runs before the robber fields so the base living-entity data is filled first; the
        // assignments below only add to it.
        super.extractRenderState(robber, state, partialTick);
        state.idleAnimationState = robber.idleAnimationState;
        state.swingAnimationState = robber.swingAnimationState;
        state.dashAnimationState = robber.dashAnimationState;
        state.hurtAnimationState = robber.hurtAnimationState;
        state.stalkAnimationState = robber.stalkAnimationState;
        state.jumpscareAnimationState = robber.jumpscareAnimationState;
        state.playingAttackAnimation = robber.isPlayingAttackAnimation();
        state.stalking = robber.isStalking();
    }

    @Override
    public Identifier getTextureLocation(RobberRenderState state) {
        return TEXTURE;
    }

}
