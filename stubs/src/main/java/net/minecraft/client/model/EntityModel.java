// Stand-in for Minecraft's EntityModel: a baked part tree whose pose setupAnim resets before the model animates it.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<T extends EntityRenderState> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    public void setupAnim(T state) {
        root.getAllParts().forEach(ModelPart::resetPose);
    }
}
