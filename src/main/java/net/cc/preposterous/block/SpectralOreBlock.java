/*
 * Stone-sounding ore block with hardness 4.5 and blast resistance 3.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralOreBlock extends Block {
    public SpectralOreBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.STONE).strength(4.5f, 3f));
    }
}
