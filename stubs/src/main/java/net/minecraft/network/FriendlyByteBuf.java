// Stand-in for Minecraft's FriendlyByteBuf: a growable in-memory byte buffer with read/write indices.
package net.minecraft.network;

import java.util.Arrays;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(long value, int size) {
        if (writerIndex + size > bytes.length)
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
        for (int i = size - 1; i >= 0; i--)
            bytes[writerIndex++] = (byte) (value >>> (i * 8));
    }

    private long take(int size) {
        if (readerIndex + size > writerIndex)
            throw new IndexOutOfBoundsException("Reading " + size + " bytes at " + readerIndex + " of " + writerIndex);
        long value = 0;
        for (int i = 0; i < size; i++)
            value = value << 8 | (bytes[readerIndex++] & 0xFF);
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        put(value ? 1 : 0, 1);
        return this;
    }

    public boolean readBoolean() {
        return take(1) != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        put(value, 4);
        return this;
    }

    public int readInt() {
        return (int) take(4);
    }

    public FriendlyByteBuf writeDouble(double value) {
        put(Double.doubleToLongBits(value), 8);
        return this;
    }

    public double readDouble() {
        return Double.longBitsToDouble(take(8));
    }

    /**
     * Writes three four-byte ints, twelve bytes in all, while the game's buffer packs the position
     * into one eight-byte long.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeInt(pos.getX());
        writeInt(pos.getY());
        writeInt(pos.getZ());
        return this;
    }

    public BlockPos readBlockPos() {
        return new BlockPos(readInt(), readInt(), readInt());
    }
}
