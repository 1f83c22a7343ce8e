// Stand-in for Minecraft's ChunkGenerator: a level's generator; the plain one generates nothing.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
