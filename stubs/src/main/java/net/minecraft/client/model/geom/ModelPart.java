// Stand-in for Minecraft's ModelPart: a baked part with its cubes, named children and a pose that animations move.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import net.minecraft.world.phys.Vec3;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        if (children.containsKey(name)) {
            return Optional.of(children.get(name));
        }
        for (ModelPart child : children.values()) {
            Optional<ModelPart> found = child.getAnyDescendantWithName(name);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : children.values()) {
            parts.addAll(child.getAllParts());
        }
        return parts;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
        // Scale is reset to 1 whatever the pose holds, while the game's loadPose copies the pose's
        // scale too.
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void offsetPos(Vec3 offset) {
        x += (float) offset.x;
        y += (float) offset.y;
        z += (float) offset.z;
    }

    public void offsetRotation(Vec3 offset) {
        xRot += (float) offset.x;
        yRot += (float) offset.y;
        zRot += (float) offset.z;
    }

    public void offsetScale(Vec3 offset) {
        xScale += (float) offset.x;
        yScale += (float) offset.y;
        zScale += (float) offset.z;
    }

    public record Cube(int texU, int texV, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, boolean mirror) {
    }
}
