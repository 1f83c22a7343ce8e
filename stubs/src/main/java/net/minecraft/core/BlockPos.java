// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * This codec stores three named ints and reads a missing one as 0, whereas the game's codec is
     * an array of three ints that fails on any other length.
     */
    public static final Codec<BlockPos> CODEC = new Codec<>() {
        @Override
        public void write(ValueOutput output, BlockPos pos) {
            output.putInt("x", pos.getX());
            output.putInt("y", pos.getY());
            output.putInt("z", pos.getZ());
        }

        @Override
        public BlockPos read(ValueInput input) {
            return new BlockPos(input.getIntOr("x", 0), input.getIntOr("y", 0), input.getIntOr("z", 0));
        }
    };

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return relative(Direction.UP, n);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int n) {
        return relative(Direction.DOWN, n);
    }

    public BlockPos north(int n) {
        return relative(Direction.NORTH, n);
    }

    public BlockPos south(int n) {
        return relative(Direction.SOUTH, n);
    }

    public BlockPos east(int n) {
        return relative(Direction.EAST, n);
    }

    public BlockPos west(int n) {
        return relative(Direction.WEST, n);
    }

    public long asLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | (long) getY() & 0xFFFL;
    }

    public BlockPos immutable() {
        return this;
    }
}
