/*
 * Glass-sounding barrier without occlusion. Its hardness of -1 makes it unbreakable, and its
 * resistance is very large.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpectralBarrierBlock extends Block {
    public SpectralBarrierBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.GLASS).strength(-1f, 3600000f).noOcclusion());
    }
}
