// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

import java.util.UUID;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static UUID createInsecureUUID(RandomSource random) {
        // Each UUID half is built from two nextInt calls, where vanilla uses one nextLong.
        long most = (long) random.nextInt() << 32 ^ random.nextInt() & 0xFFFFFFFFL;
        long least = (long) random.nextInt() << 32 ^ random.nextInt() & 0xFFFFFFFFL;
        return new UUID(most & -61441L | 16384L, least & 0x3FFFFFFFFFFFFFFFL | Long.MIN_VALUE);
    }
}
