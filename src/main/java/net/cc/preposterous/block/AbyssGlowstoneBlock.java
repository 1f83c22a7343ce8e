/*
 * Glass-sounding, fragile block that always gives off full light level 15, whatever its state.
 */
package net.cc.preposterous.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AbyssGlowstoneBlock extends Block {
    public AbyssGlowstoneBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.GLASS).strength(0.3f, 0.3f).lightLevel(state -> 15));
    }
}
