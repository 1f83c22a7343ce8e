/*
 * Amethyst-sounding block with hardness 4 and blast resistance 6.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralQuartzBlock extends Block {
    public SpectralQuartzBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.AMETHYST).strength(4f, 6f));
    }
}
