// Stand-in for Minecraft's ChunkSource: every chunk counts as loaded in the in-memory level.
package net.minecraft.world.level.chunk;

public class ChunkSource {
    public boolean hasChunk(int chunkX, int chunkZ) {
        return true;
    }
}
