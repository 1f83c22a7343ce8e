// Stand-in for Minecraft's Blocks: the vanilla blocks the mod places, registered under minecraft:.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", AirBlock::new, BlockBehaviour.Properties.of().noCollision().replaceable());
    /**
     * No requiresCorrectToolForDrops here, unlike Minecraft, where stone drops only when mined
     * with a pickaxe.
     */
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of().strength(1.5F, 6.0F));
    public static final Block CHEST = register("chest", ChestBlock::new, BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", Block::new, BlockBehaviour.Properties.of().strength(50.0F, 1200.0F).lightLevel(state -> 10));
    public static final Block SOUL_LANTERN = register("soul_lantern", Block::new, BlockBehaviour.Properties.of().strength(3.5F).sound(SoundType.LANTERN).lightLevel(state -> 10).noOcclusion());
    public static final Block BEACON = register("beacon", Block::new, BlockBehaviour.Properties.of().strength(3.0F).lightLevel(state -> 15).noOcclusion());

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.BLOCK.register(key.identifier(), factory.apply(properties.setId(key)));
    }
}
