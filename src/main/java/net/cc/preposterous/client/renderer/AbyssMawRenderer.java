/*
 * Draws the abyss maw mob from its baked model layer with one fixed texture. It uses only the
 * stock living-entity render state, which the base renderer fills each frame, and the texture
 * lookup returns the same skin whatever that state holds.
 */
package net.cc.preposterous.client.renderer;

import net.cc.preposterous.client.model.ModelAbyssMaw;
import net.cc.preposterous.entity.AbyssMawEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class AbyssMawRenderer extends MobRenderer<AbyssMawEntity, LivingEntityRenderState, ModelAbyssMaw> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/abyss_maw.png");

    public AbyssMawRenderer(EntityRendererProvider.Context context) {
        // 0.82f is the radius of the ground shadow in blocks.
        super(context, new ModelAbyssMaw(context.bakeLayer(ModelAbyssMaw.LAYER_LOCATION)), 0.82f);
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
