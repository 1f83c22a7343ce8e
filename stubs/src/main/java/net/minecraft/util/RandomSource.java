// Stand-in for Minecraft's RandomSource: a plain java.util.Random behind the game's interface.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers only four of vanilla's methods, each passed straight to a java.util.Random.
 */
public interface RandomSource {
    static RandomSource create() {
        return new Simple(new Random());
    }

    int nextInt();

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    record Simple(Random random) implements RandomSource {
        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
