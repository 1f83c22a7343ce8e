// Stand-in for Minecraft's Biome: only the type that biome keys name.
package net.minecraft.world.level.biome;

public final class Biome {
    private Biome() {
    }
}
