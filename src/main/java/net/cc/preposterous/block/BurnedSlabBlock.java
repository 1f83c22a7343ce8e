/*
 * Wooden slab with hardness 2 and resistance 3. Lava can set it alight, and it plays bass on note
 * blocks.
 */
package net.cc.preposterous.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class BurnedSlabBlock extends SlabBlock {
    public BurnedSlabBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.WOOD).strength(2f, 3f).ignitedByLava().instrument(NoteBlockInstrument.BASS));
    }

    /**
     * Returns a flammability of 20 no matter the state or face, so top, bottom and double slabs
     * burn the same.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 20;
    }
}
