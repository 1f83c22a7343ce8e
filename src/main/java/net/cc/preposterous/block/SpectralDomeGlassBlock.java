/*
 * Glass-sounding, see-through block with hardness 8 and blast resistance 1200. It does not occlude
 * neighbours.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralDomeGlassBlock extends Block {
    public SpectralDomeGlassBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.GLASS).strength(8f, 1200f).noOcclusion());
    }
}
