/*
 * Wooden button with no collision that uses the oak set type. Once pressed it stays active for 30
 * ticks.
 */
package net.cc.preposterous.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class PrismwoodButtonBlock extends ButtonBlock {
    public PrismwoodButtonBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.OAK, 30, properties.sound(SoundType.WOOD).strength(2f, 3f).ignitedByLava().instrument(NoteBlockInstrument.BASS).noCollision());
    }

    /**
     * Returns a constant flammability of 20 for every state and face, the same value as the other
     * burned and wooden blocks.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 20;
    }
}
