/*
 * Portal block with no collision and no occlusion, light level 11. Its hardness of -1 makes it
 * unbreakable.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AshnomianDimensionPortalBlock extends Block {
    public AshnomianDimensionPortalBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.GLASS).strength(-1f, 0f).noCollision().noOcclusion().lightLevel(state -> 11));
    }
}
