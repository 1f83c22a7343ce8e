/*
 * Draws the spectral splinter with its base texture plus a second glowing pass, enlarged by 45%.
 * Each frame extractRenderState hands the entity's six animation states and attack flag into a
 * SpectralSplinterRenderState; the base model pass and the glow layer both use that same state, so
 * the glow is posed exactly like the body.
 */
package net.cc.preposterous.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cc.preposterous.client.model.Modelspectralsplinter;
import net.cc.preposterous.client.renderer.state.SpectralSplinterRenderState;
import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class SpectralSplinterRenderer
        extends MobRenderer<SpectralSplinterEntity, SpectralSplinterRenderState, Modelspectralsplinter> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/spectral_splinter.png");

    private static final Identifier GLOW =
            Identifier.parse("preposterous:textures/entities/spectral_splinter_glow.png");

    public SpectralSplinterRenderer(EntityRendererProvider.Context context) {
        // 1.5f is the ground shadow radius in blocks.
        super(context, new Modelspectralsplinter(context.bakeLayer(Modelspectralsplinter.LAYER_LOCATION)), 1.5f);

        // The glow layer is added in the constructor, so each renderer instance registers it once
        // and it is drawn after the base model every frame.
        addLayer(new RenderLayer<>(this) {
            // The eyes render type draws the glow texture at full brightness whatever the world
            // light; building it once here keeps it from being recreated every frame.
            private final RenderType renderType = RenderTypes.eyes(GLOW);

            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector nodeCollector,
                               int packedLight, SpectralSplinterRenderState state,
                               float yRot, float xRot) {
                // Resubmits the parent model with the glow render type, the same pose stack and
                // state, the state's outline colour and overlay coordinates taken from the state
                // with a white-overlay amount of 0.0f, so the glow lines up with the body.
                nodeCollector.submitModel(
                        getParentModel(), state, poseStack, renderType,
                        packedLight, LivingEntityRenderer.getOverlayCoords(state, 0.0f),
                        state.outlineColor, null
                );
            }
        });
    }

    @Override
    public SpectralSplinterRenderState createRenderState() {
        return new SpectralSplinterRenderState();
    }

    @Override
    public void extractRenderState(SpectralSplinterEntity splinter, SpectralSplinterRenderState state,
                                   float partialTick) {
        super.extractRenderState(splinter, state, partialTick);
        state.idleAnimationState = splinter.idleAnimationState;
        state.flyAnimationState = splinter.flyAnimationState;
        state.slashAnimationState = splinter.slashAnimationState;
        state.burstAnimationState = splinter.burstAnimationState;
        state.dashAnimationState = splinter.dashAnimationState;
        state.deathAnimationState = splinter.deathAnimationState;
        state.playingAttackAnimation = splinter.isPlayingAttackAnimation();
    }

    @Override
    protected void scale(SpectralSplinterRenderState state, PoseStack poseStack) {
        // Scales every axis by 1.45f, so a 2-unit part draws 2.9 units; the glow layer is drawn in
        // the same pose stack and is scaled with it.
        poseStack.scale(1.45f, 1.45f, 1.45f);
    }

    @Override
    public Identifier getTextureLocation(SpectralSplinterRenderState state) {
        return TEXTURE;
    }

}
