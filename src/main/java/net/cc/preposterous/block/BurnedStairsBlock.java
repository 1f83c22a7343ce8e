/*
 * Defines a wooden stairs block that lava can ignite and that reports a fixed flammability of 20
 * to fire spread.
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

public class BurnedStairsBlock extends StairBlock {
    public BurnedStairsBlock(BlockBehaviour.Properties properties) {
        // Stairs take shape, facing and half from their placement. The properties chain sets wood
        // sound, hardness 2 and resistance 3.
        super(Blocks.AIR.defaultBlockState(), properties.sound(SoundType.WOOD).strength(2f, 3f).ignitedByLava().instrument(NoteBlockInstrument.BASS));
    }

    /**
     * The value is the same for every facing, shape and half, and for any position or face.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 20;
    }
}
