/*
 * Renders the ash wraith from its baked model layer with a single texture. Only the plain
 * living-entity render state is used, so nothing wraith-specific is extracted, and the texture
 * lookup returns the same skin for every state.
 */
package net.cc.preposterous.client.renderer;

import net.cc.preposterous.client.model.ModelAshWraith;
import net.cc.preposterous.entity.AshWraithEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class AshWraithRenderer extends MobRenderer<AshWraithEntity, LivingEntityRenderState, ModelAshWraith> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/ash_wraith.png");

    public AshWraithRenderer(EntityRendererProvider.Context context) {
        // 0.5f sets the ground shadow radius in blocks for the base mob renderer.
        super(context, new ModelAshWraith(context.bakeLayer(ModelAshWraith.LAYER_LOCATION)), 0.5f);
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
