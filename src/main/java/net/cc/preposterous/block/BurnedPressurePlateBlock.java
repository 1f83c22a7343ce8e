/*
 * Wooden pressure plate that uses the oak set type for its sounds and timing. It can be lit by
 * lava, plays bass notes, and counts as solid for placement checks.
 */
package net.cc.preposterous.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class BurnedPressurePlateBlock extends PressurePlateBlock {
    public BurnedPressurePlateBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.OAK, properties.sound(SoundType.WOOD).strength(2f, 3f).ignitedByLava().instrument(NoteBlockInstrument.BASS).forceSolidOn());
    }

    /**
     * Gives a flammability of 20 for every state, position and face, so fire treats every side of
     * the plate alike.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 20;
    }
}
