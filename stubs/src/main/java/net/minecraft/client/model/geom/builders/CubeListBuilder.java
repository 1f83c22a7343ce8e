// Stand-in for Minecraft's CubeListBuilder: collects a part's boxes with texture offset and mirroring.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder mirror() {
        return mirror(true);
    }

    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow();
        // The stub grows the box corners by the deformation right away, whereas the game keeps the
        // deformation with the cube definition and applies it when baking.
        cubes.add(new ModelPart.Cube(texU, texV, x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g, mirror));
        return this;
    }

    List<ModelPart.Cube> getCubes() {
        return List.copyOf(cubes);
    }
}
