/*
 * Stone-sounding ore block with hardness and blast resistance both 3.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshnomianOreBlock extends Block {
    public AshnomianOreBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.STONE).strength(3f, 3f));
    }
}
