/*
 * Draws the ash brute from its baked model layer with one fixed texture. The render state is the
 * stock living-entity one, filled each frame by the base renderer, and getTextureLocation ignores
 * it and returns the same skin.
 */
package net.cc.preposterous.client.renderer;

import net.cc.preposterous.client.model.ModelAshBrute;
import net.cc.preposterous.entity.AshBruteEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class AshBruteRenderer extends MobRenderer<AshBruteEntity, LivingEntityRenderState, ModelAshBrute> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/ash_brute.png");

    public AshBruteRenderer(EntityRendererProvider.Context context) {
        // 0.68f is the ground shadow radius in blocks, passed to the base mob renderer.
        super(context, new ModelAshBrute(context.bakeLayer(ModelAshBrute.LAYER_LOCATION)), 0.68f);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

}
