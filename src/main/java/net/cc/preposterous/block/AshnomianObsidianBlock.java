/*
 * Very tough stone block with hardness 50 and blast resistance 1200.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshnomianObsidianBlock extends Block {
    public AshnomianObsidianBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.STONE).strength(50f, 1200f));
    }
}
