/*
 * Entity model for the ash wraith. It is built from a single root part, and its layer is
 * registered under the location below.
 */
package net.cc.preposterous.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class ModelAshWraith extends EntityModel<LivingEntityRenderState> {
    /**
     * Location under which createBodyLayer is registered and from which the root part passed to
     * the constructor is baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("preposterous", "model_ash_wraith"),
            "main"
    );

    public ModelAshWraith(ModelPart root) {
        super(root);
    }

    // Placeholder art: one plain box the size of the entity until the real model exists.
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The box runs 13 units wide, from -6.5 to 6.5, and 38 tall, from -38 to 0. The offset
        // lowers it by 24, so its bottom rests at y 24, the model's ground, and its top at -14.
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-6.5F, -38.0F, -6.5F, 13.0F, 38.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // The texture sheet is 128 by 128. The box's faces are laid out from offset 0,0.
        return LayerDefinition.create(mesh, 128, 128);
    }
}
