/*
 * Stone-sounding wall block with hardness 8 and blast resistance 1200.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralRoyalWallBlock extends Block {
    public SpectralRoyalWallBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.STONE).strength(8f, 1200f));
    }
}
