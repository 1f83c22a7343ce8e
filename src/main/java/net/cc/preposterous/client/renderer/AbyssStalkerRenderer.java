/*
 * Renders the abyss stalker from its baked model layer with a single texture over the plain
 * living-entity render state. No extra fields are extracted, so the model gets only the standard
 * data the base renderer fills each frame, and the texture never depends on it.
 */
package net.cc.preposterous.client.renderer;

import net.cc.preposterous.client.model.ModelAbyssStalker;
import net.cc.preposterous.entity.AbyssStalkerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class AbyssStalkerRenderer extends MobRenderer<AbyssStalkerEntity, LivingEntityRenderState, ModelAbyssStalker> {

    private static final Identifier TEXTURE =
            Identifier.parse("preposterous:textures/entities/abyss_stalker.png");

    public AbyssStalkerRenderer(EntityRendererProvider.Context context) {
        // 0.48f sets the ground shadow radius in blocks, the smallest shadow among these mobs.
        super(context, new ModelAbyssStalker(context.bakeLayer(ModelAbyssStalker.LAYER_LOCATION)), 0.48f);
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
