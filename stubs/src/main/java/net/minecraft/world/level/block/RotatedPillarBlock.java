// Stand-in for Minecraft's RotatedPillarBlock: a log-like block (its axis is not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
