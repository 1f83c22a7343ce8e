// Stand-in for Minecraft's SubmitNodeCollector: records each model submitted for drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();

    public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int packedLight, int packedOverlay, int outlineColor, Object crumblingOverlay) {
        // The stub only records the call, with a copy of the pose's current scale; the game's
        // collector queues the model for rendering, and here nothing is drawn.
        submitted.add(new Submitted(model, state, renderType, packedLight, packedOverlay, outlineColor, poseStack.currentScale()));
    }

    public record Submitted(EntityModel<?> model, Object state, RenderType renderType, int packedLight, int packedOverlay, int outlineColor, float[] scale) {
    }
}
