// Stand-in for Minecraft's LivingEntityRenderState: a living entity's rotations, walk and hurt tint for a frame.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public boolean hasRedOverlay;
}
