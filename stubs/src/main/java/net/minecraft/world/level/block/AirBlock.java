// Stand-in for Minecraft's AirBlock: an empty block, what the level holds where nothing was set.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class AirBlock extends Block {
    public AirBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
