/*
 * Metal-sounding block with hardness 5 and blast resistance 6.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshnomianBlockBlock extends Block {
    public AshnomianBlockBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.METAL).strength(5f, 6f));
    }
}
