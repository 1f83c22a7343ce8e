/*
 * Gravel-sounding block, easy to break, with hardness and resistance both 0.5.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshDirtBlock extends Block {
    public AshDirtBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.GRAVEL).strength(0.5f, 0.5f));
    }
}
