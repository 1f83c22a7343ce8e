/*
 * Drives the spectral pedestal through item use. use puts a stone in the main hand and clicks the
 * top face of the block. stones reads the pedestal's STONES property. titled looks for the boss
 * title among the packets sent to a player. The first test feeds all three stones in order, then
 * checks the title, the effects, the arena built after a delay, the summoned Splinter and where
 * each player ends up. The second test checks the refusals for stones given out of order and for a
 * pedestal that is already full.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import net.cc.preposterous.block.SpectralPedestalBlock;
import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class PedestalRitualTest {
    MinecraftServer server = StandInLauncher.newServer();
    ServerLevel level = server.overworld();
    ServerPlayer player = server.getPlayerList().getPlayers().get(0);
    Item radiant = PreposterousModItems.RADIANT_RADIOACTIVE_STONE.get(), voidStone = PreposterousModItems.VOID_RADIOACTIVE_STONE.get(),
            azure = PreposterousModItems.AZURE_RADIOACTIVE_STONE.get();

    /**
     * Places a pedestal at (x, 64, 0) and returns its position.
     */
    BlockPos pedestal(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlock(pos, PreposterousModBlocks.SPECTRAL_PEDESTAL.get().defaultBlockState(), 3);
        return pos;
    }

    InteractionResult use(BlockPos pos, Item stone) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(stone));
        return level.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    int stones(BlockPos pos) {
        return level.getBlockState(pos).getValue(SpectralPedestalBlock.STONES);
    }

    boolean titled(ServerPlayer p) {
        return p.packets.stream().anyMatch(m -> m instanceof ClientboundSetTitleTextPacket t && t.text().getString().equals("SPECTRAL SPLINTER"));
    }

    @Test
    void threeStonesRaiseTheArenaAndTheSplinter() {
        BlockPos p = pedestal(0);
        // A second player 100 blocks away must still get the title, and must not be moved.
        ServerPlayer far = new ServerPlayer(server, level, "Far");
        far.setPos(100, 64, 0);
        level.addFreshEntity(far);
        player.setPos(0.5, 64, -3);
        Item[] order = {radiant, voidStone, azure};
        for (int i = 0; i < 3; i++) {
            assertEquals(InteractionResult.SUCCESS, use(p, order[i]));
            // In survival each accepted stone is used up.
            assertTrue(player.getMainHandItem().isEmpty());
            assertEquals(i + 1, stones(p));
        }
        assertTrue(titled(player) && titled(far));
        assertTrue(player.hasEffect(MobEffects.BLINDNESS) && player.hasEffect(MobEffects.GLOWING));
        // A creative player is left alone by the Splinter, which would otherwise build its own arena over this one.
        player.setGameMode(GameType.CREATIVE);
        // After 113 ticks the pedestal is still standing. The next tick, the 114th after the third
        // stone, replaces it with the arena.
        StandInLauncher.tick(server, 113);
        assertTrue(level.getBlockState(p).is(PreposterousModBlocks.SPECTRAL_PEDESTAL.get()));
        server.tickServer();
        assertTrue(level.getBlockState(p).isAir());
        var floor = PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get();
        var trim = PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get();
        var wall = PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get();
        var barrier = PreposterousModBlocks.SPECTRAL_BARRIER.get();
        // Offsets from the pedestal, each paired with the block at the same index in expected. For
        // example, (10, -1, 11) must be floor and (10, -1, 10) must be trim.
        int[][] at = {{10, -1, 11}, {10, -1, 10}, {0, -1, -105}, {5, -1, 100}, {25, 15, 0}, {33, 5, 0}, {34, 7, 0}, {34, 3, 2}, {22, 1, -80}, {103, 1, 98}, {103, 4, -98}};
        Block[] expected = {floor, trim, floor, trim, PreposterousModBlocks.SPECTRAL_DOME_GLASS.get(), barrier, trim, barrier, wall, wall, trim};
        for (int i = 0; i < at.length; i++)
            assertTrue(level.getBlockState(p.offset(at[i][0], at[i][1], at[i][2])).is(expected[i]), "block " + i);
        var splinters = level.getEntitiesOfClass(SpectralSplinterEntity.class, new AABB(p).inflate(50));
        assertEquals(1, splinters.size());
        // The Splinter appears 3 blocks above the pedestal's centre, and the player is moved to z
        // 12.5 in front of it.
        assertEquals(new Vec3(0.5, 67, 0.5), splinters.get(0).position());
        assertEquals(new Vec3(0.5, 65.05, 12.5), player.position());
        assertEquals(new Vec3(100, 64, 0), far.position());
    }

    @Test
    void stonesMustComeInOrder() {
        BlockPos p = pedestal(500);
        String[] refusals = {"The pedestal demands the Radiant Stone first.", "The pedestal now demands the Void Stone.",
                "The Azure Stone completes the final pattern."};
        Item[] order = {radiant, voidStone, azure};
        for (int i = 0; i < 3; i++) {
            // (i + 1) % 3 gives the wrong stone each round: void at i = 0, azure at 1, radiant at
            // 2. The refusal has to be the newest chat message.
            assertEquals(InteractionResult.FAIL, use(p, order[(i + 1) % 3]));
            assertEquals(refusals[i], player.messages.get(player.messages.size() - 1).getString());
            // A refused stone stays in the hand, and the pedestal's count stays at i.
            assertEquals(1, player.getMainHandItem().getCount());
            assertEquals(i, stones(p));
            if (i == 2)
                player.setGameMode(GameType.CREATIVE);
            assertEquals(InteractionResult.SUCCESS, use(p, order[i]));
        }
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(3, stones(p));
        int said = player.messages.size();
        // A pedestal that already holds three stones refuses without sending any new message.
        assertEquals(InteractionResult.FAIL, use(p, azure));
        assertEquals(said, player.messages.size());
    }
}
