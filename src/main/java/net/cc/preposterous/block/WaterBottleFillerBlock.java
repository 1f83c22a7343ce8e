/*
 * Metal block paired with a block entity. A bare-hand click opens that entity's menu on the
 * server. Only on the server does it attach a ticker that drives the entity's serverTick every
 * tick. The block state carries INSERTED, a value from 0 to 2, starting at 0.
 */
package net.cc.preposterous.block;

import javax.annotation.Nullable;

import net.cc.preposterous.block.entity.WaterBottleFillerBlockEntity;
import net.cc.preposterous.init.PreposterousModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class WaterBottleFillerBlock extends Block implements EntityBlock {
    /**
     * Ranges over 0, 1 and 2. Any value outside that range is rejected when the state is set.
     */
    public static final IntegerProperty INSERTED = IntegerProperty.create("inserted", 0, 2);

    public WaterBottleFillerBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.METAL).strength(3f, 6f).noOcclusion());
        this.registerDefaultState(this.stateDefinition.any().setValue(INSERTED, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // INSERTED must be declared here, otherwise the setValue call in the constructor and any
        // later state changes would fail.
        builder.add(INSERTED);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof WaterBottleFillerBlockEntity blockEntity) {
            player.openMenu(blockEntity, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WaterBottleFillerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != PreposterousModBlockEntities.WATER_BOTTLE_FILLER.get())
            return null;
        return (tickLevel, tickPos, tickState, blockEntity) -> WaterBottleFillerBlockEntity.serverTick(tickLevel, tickPos, tickState, (WaterBottleFillerBlockEntity) blockEntity);
    }
}
