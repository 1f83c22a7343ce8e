// Stand-in for Minecraft's SpawnPlacementType: where an entity kind may be placed when spawning.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
