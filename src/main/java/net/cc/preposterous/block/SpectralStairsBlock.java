/*
 * Defines a wood-sounding stair block that layers fixed sound, strength, lava ignition and a bass
 * note onto the caller's properties, and overrides explosion resistance and flammability with
 * constants.
 */
package net.cc.preposterous.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class SpectralStairsBlock extends StairBlock {
    public SpectralStairsBlock(BlockBehaviour.Properties properties) {
        // The stairs are built on air's default state; strength(12f, 8f) gives a destroy time of
        // 12 and a resistance of 8.
        super(Blocks.AIR.defaultBlockState(), properties.sound(SoundType.WOOD).strength(12f, 8f).ignitedByLava().instrument(NoteBlockInstrument.BASS));
    }

    @Override
    public float getExplosionResistance() {
        // This matches the resistance passed to strength, so both paths give 8.
        return 8f;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        // Returns 20 for every state, position and face.
        return 20;
    }
}
