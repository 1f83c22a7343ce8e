/*
 * Draws the dragon-two mob with the realistic dragon model, a fixed texture and a slight
 * enlargement. Each frame extractRenderState moves the entity's idle, fly, bite and roar animation
 * states and its attack flag into a DragonTwoRenderState, which the model receives when it is
 * posed.
 */
package net.cc.preposterous.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cc.preposterous.client.model.ModelRealisticDragon;
import net.cc.preposterous.client.renderer.state.DragonTwoRenderState;
import net.cc.preposterous.entity.DragonTwoEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class DragonTwoRenderer extends MobRenderer<DragonTwoEntity, DragonTwoRenderState, ModelRealisticDragon> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/mythabysstex.png");

    public DragonTwoRenderer(EntityRendererProvider.Context context) {
        // 1.28f is the ground shadow radius in blocks.
        super(context, new ModelRealisticDragon(context.bakeLayer(ModelRealisticDragon.LAYER_LOCATION)), 1.28f);
    }

    @Override
    public DragonTwoRenderState createRenderState() {
        return new DragonTwoRenderState();
    }

    @Override
    public void extractRenderState(DragonTwoEntity dragon, DragonTwoRenderState state, float partialTick) {
        // The base call goes first so the standard living-entity fields are in place; the dragon
        // fields are only added on top.
        super.extractRenderState(dragon, state, partialTick);
        state.idleAnimationState = dragon.idleAnimationState;
        state.flyAnimationState = dragon.flyAnimationState;
        state.biteAnimationState = dragon.biteAnimationState;
        state.roarAnimationState = dragon.roarAnimationState;
        state.playingAttackAnimation = dragon.isPlayingAttackAnimation();
    }

    @Override
    protected void scale(DragonTwoRenderState state, PoseStack poseStack) {
        // Multiplies every axis by 1.06f, so a part 10 units long draws 10.6 units long.
        poseStack.scale(1.06f, 1.06f, 1.06f);
    }

    @Override
    public Identifier getTextureLocation(DragonTwoRenderState state) {
        return TEXTURE;
    }

}
