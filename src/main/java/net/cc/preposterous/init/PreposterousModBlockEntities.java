/*
 * Registers the water bottle filler's block entity type under the "preposterous" namespace and
 * exposes its items through the block item capability. The deferred register stores a supplier
 * that builds the type only when registration runs, and the capability event then wraps each
 * filler as a sided container.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.block.entity.WaterBottleFillerBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

@EventBusSubscriber
public class PreposterousModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "preposterous");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WaterBottleFillerBlockEntity>> WATER_BOTTLE_FILLER = register("water_bottle_filler", PreposterousModBlocks.WATER_BOTTLE_FILLER, WaterBottleFillerBlockEntity::new);

    /**
     * The block holder is read inside the supplier, so the block is resolved only when the type is
     * built during registration.
     */
    private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String registryname, DeferredHolder<Block, Block> block, BlockEntityType.BlockEntitySupplier<T> supplier) {
        return REGISTRY.register(registryname, () -> new BlockEntityType<>(supplier, block.get()));
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Each item capability query on a filler gets a new wrapper, and ctx (the queried side) is
        // passed on so slot access can differ per face.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                WATER_BOTTLE_FILLER.get(),
                (be, ctx) -> new WorldlyContainerWrapper(be, ctx)
        );
    }
}
