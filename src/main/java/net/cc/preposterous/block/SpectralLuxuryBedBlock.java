/*
 * Wool-sounding block without occlusion. It is an ordinary block with hardness and resistance both
 * 0.8.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralLuxuryBedBlock extends Block {
    public SpectralLuxuryBedBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.WOOL).strength(0.8f, 0.8f).noOcclusion());
    }
}
