/*
 * Metal-sounding block with hardness 5 and blast resistance 6.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshnomianTeleporterBlock extends Block {
    public AshnomianTeleporterBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.METAL).strength(5f, 6f));
    }
}
