// Stand-in for Minecraft's EntityRenderState: what a frame needs of an entity (position, age, light, outline).
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
}
