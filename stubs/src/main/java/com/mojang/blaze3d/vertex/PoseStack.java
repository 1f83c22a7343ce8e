// Stand-in for Mojang's PoseStack: keeps the scale a renderer applies, draws nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    public void scale(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    public float[] currentScale() {
        return new float[] {scaleX, scaleY, scaleZ};
    }
}
