/*
 * Leaves block with grass sounds, no occlusion and low hardness. Lava can set it alight.
 */
package net.cc.preposterous.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TintedParticleLeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SpectralLeavesBlock extends TintedParticleLeavesBlock {
    public SpectralLeavesBlock(BlockBehaviour.Properties properties) {
        // The parent is passed 0.01 as its chance of dropping leaf particles.
        super(0.01f, properties.sound(SoundType.GRASS).strength(0.2f, 0.2f).noOcclusion().ignitedByLava());
    }

    /**
     * Flammability is 20 in every state and on every face.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 20;
    }
}
