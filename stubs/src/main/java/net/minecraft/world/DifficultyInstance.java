// Stand-in for Minecraft's DifficultyInstance: the difficulty where a mob spawns.
package net.minecraft.world;

/**
 * Only the difficulty; the game's also weighs world time and moon phase.
 */
public class DifficultyInstance {
    private final Difficulty difficulty;

    public DifficultyInstance(Difficulty difficulty) {
        this.difficulty = difficulty;
    }
}
