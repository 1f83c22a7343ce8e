/*
 * Drives the water bottle filler through a server from StandInLauncher.newServer(), acting as its
 * first listed player. Each test places a filler at its own position and feeds it through slots,
 * screen clicks, face item handlers or a save and load. It then advances ticks with
 * StandInLauncher.tick and checks slot contents, the INSERTED block state, the menu's progress and
 * the text and fills that StandInClient.renderFrame() draws. Rendering and clicks act on whatever
 * Minecraft.getInstance().screen holds, so they only work after open() has run. One fill takes 40
 * ticks: the tests check for an empty output after 39 and a full bottle after 40.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;
import net.cc.preposterous.block.WaterBottleFillerBlock;
import net.cc.preposterous.client.gui.WaterBottleFillerGUIScreen;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.world.inventory.WaterBottleFillerGUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.StandInClient;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class WaterBottleFillerTest {
    private final MinecraftServer server = StandInLauncher.newServer();
    private final ServerLevel level = server.overworld();
    /**
     * Takes the first listed player, so the server must start with at least one; the second test
     * removes this player from that list.
     */
    private final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
    private final Item bottle = PreposterousModItems.WATER_BOTTLE.get(), full = PreposterousModItems.WATER_BOTTLE_FULL.get();

    /**
     * Places a filler with update flag 3 and uses it with the main hand on its top face. The cast
     * fails with ClassCastException if that use did not open the filler's menu.
     */
    private WaterBottleFillerGUIMenu open(BlockPos pos) {
        level.setBlock(pos, PreposterousModBlocks.WATER_BOTTLE_FILLER.get().defaultBlockState(), 3);
        level.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (WaterBottleFillerGUIMenu) player.containerMenu;
    }

    /**
     * Slot.set does not consult mayPlace itself, so the check here makes an item the slot would
     * refuse fail the test instead of being forced in.
     */
    private void put(WaterBottleFillerGUIMenu menu, int slot, Item item) {
        ItemStack stack = new ItemStack(item);
        assertTrue(menu.getSlot(slot).mayPlace(stack));
        menu.getSlot(slot).set(stack);
    }

    /**
     * Slot 0 takes the bottle, slot 1 the water bucket and slot 2 is the output.
     */
    private void fill(WaterBottleFillerGUIMenu menu) {
        put(menu, 0, bottle);
        put(menu, 1, Items.WATER_BUCKET);
    }

    /**
     * The tests expect 2 while a fill is running, 0 once it finishes or its progress falls back to
     * zero, and 1 when both inputs sit idle behind an occupied output.
     */
    private int inserted(BlockPos pos) {
        return level.getBlockState(pos).getValue(WaterBottleFillerBlock.INSERTED);
    }

    /**
     * Keeps the subjects of the frame's text draws, in draw order.
     */
    private static List<Object> texts(GuiGraphicsExtractor frame) {
        return frame.calls.stream().filter(d -> d.op().equals("text")).map(GuiGraphicsExtractor.Draw::subject).toList();
    }

    @Test
    void bottleAndWaterBucketGiveAFullBottleAfter40TicksShownOnTheScreen() {
        BlockPos pos = new BlockPos(3, 64, 0);
        WaterBottleFillerGUIMenu menu = open(pos);
        assertInstanceOf(WaterBottleFillerGUIScreen.class, Minecraft.getInstance().screen);
        assertTrue(texts(StandInClient.renderFrame()).containsAll(List.of("Water Bottle Filler", "Needs a bottle and a water bucket")));
        fill(menu);
        // After 10 of the 40 ticks the screen must read 25% (10 / 40).
        StandInLauncher.tick(server, 10);
        assertEquals(2, inserted(pos));
        GuiGraphicsExtractor frame = StandInClient.renderFrame();
        assertTrue(texts(frame).contains("Filling... 25%"));
        assertTrue(frame.calls.stream().anyMatch(d -> d.op().equals("fill") && d.color() == 0xFF167FA3 && d.width() == 11));
        // This makes 39 ticks in total, one short of completion, so the output must still be
        // empty.
        StandInLauncher.tick(server, 29);
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        StandInLauncher.tick(server, 1);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertTrue(menu.getSlot(1).getItem().is(Items.BUCKET));
        assertTrue(menu.getSlot(2).getItem().is(full));
        assertEquals(0, inserted(pos));
        assertTrue(level.particles.stream().map(p -> p.type()).toList().containsAll(List.of(ParticleTypes.BUBBLE, ParticleTypes.SPLASH)));
        assertTrue(level.sounds.containsAll(List.of(SoundEvents.BOTTLE_FILL, SoundEvents.AMETHYST_BLOCK_CHIME)));
        assertTrue(texts(StandInClient.renderFrame()).contains("Ready: take the full bottle"));
        // The items were set directly into the slots, so the full bottle stays in the output and
        // no chat message is sent, unlike the screen path in the next test.
        assertTrue(player.messages.isEmpty());
    }

    // a click in the open screen, as the game's mouse click hands it to the screen
    private void click(int slot, ClickType type) throws Exception {
        // slotClicked is protected on AbstractContainerScreen, so it is reached by reflection and
        // invoked on the open screen with mouse button 0.
        Method slotClicked = AbstractContainerScreen.class.getDeclaredMethod("slotClicked", Slot.class, int.class, int.class, ClickType.class);
        slotClicked.setAccessible(true);
        slotClicked.invoke(Minecraft.getInstance().screen, player.containerMenu.getSlot(slot), slot, 0, type);
    }

    @Test
    void bottlePutInThroughTheScreenGoesToTheInserterUnlessTheirInventoryIsFullOrTheyLeft() throws Exception {
        BlockPos pos = new BlockPos(5, 64, 0);
        WaterBottleFillerGUIMenu menu = open(pos);
        player.getInventory().setItem(0, new ItemStack(bottle));
        player.getInventory().setItem(1, new ItemStack(Items.WATER_BUCKET));
        // Slots 0 to 2 are the filler's and 27 main inventory slots follow, so the hotbar starts
        // at 3 + 27 = 30 and the bucket's hotbar slot is 31.
        click(30, ClickType.PICKUP); // the hotbar's first slot onto the cursor,
        click(1, ClickType.PICKUP); // refused by the water slot,
        click(0, ClickType.PICKUP); // placed in the bottle slot;
        click(31, ClickType.QUICK_MOVE); // the bucket shift-clicked in
        assertTrue(menu.getSlot(0).getItem().is(bottle) && menu.getSlot(1).getItem().is(Items.WATER_BUCKET) && player.containerMenu.getCarried().isEmpty());
        assertTrue(player.getInventory().isEmpty());
        // After the full 40 ticks the bottle lands in the player's first inventory slot and one
        // message is sent.
        StandInLauncher.tick(server, 40);
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertTrue(player.getInventory().getItem(0).is(full));
        assertEquals(List.of("Your water bottle has been filled."), player.messages.stream().map(m -> m.getString()).toList());

        // With all 36 inventory slots holding full stacks, the finished bottle must stay in the
        // output and the message count must stay at 1.
        for (int i = 0; i < 36; i++)
            player.getInventory().setItem(i, new ItemStack(Items.DIAMOND, 64));
        fill(menu);
        StandInLauncher.tick(server, 40);
        assertTrue(menu.getSlot(2).getItem().is(full));
        assertEquals(1, player.messages.size());

        // Empties the output and the inventory, then removes the player from the server's list.
        // The next bottle must stay in the output even though the inventory now has room.
        menu.getSlot(2).remove(1);
        player.getInventory().clearContent();
        server.getPlayerList().getPlayers().remove(player);
        fill(menu);
        StandInLauncher.tick(server, 40);
        assertTrue(menu.getSlot(2).getItem().is(full));
        assertTrue(player.getInventory().isEmpty());
    }

    @Test
    void nothingFillsWithoutWaterOrWithTheOutputOccupiedAndProgressFallsBackBy2() {
        BlockPos pos = new BlockPos(7, 64, 0);
        WaterBottleFillerGUIMenu menu = open(pos);
        put(menu, 0, bottle);
        // An empty bucket is refused by the water slot, and the output slot refuses even a full
        // bottle.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.BUCKET)));
        assertFalse(menu.getSlot(2).mayPlace(new ItemStack(full)));
        // A bottle without water makes no progress, however many ticks pass.
        StandInLauncher.tick(server, 45);
        assertEquals(0, menu.getProgress());
        assertTrue(menu.getSlot(2).getItem().isEmpty());

        put(menu, 1, Items.WATER_BUCKET);
        StandInLauncher.tick(server, 10);
        // Progress is 10 at this point. Removing the water makes it fall back by 2 per tick: 10 -
        // 2 = 8 after one tick, while INSERTED still reads 2.
        menu.getSlot(1).remove(1);
        StandInLauncher.tick(server, 1);
        assertEquals(8, menu.getProgress());
        assertEquals(2, inserted(pos));
        // Four more ticks at 2 each take 8 down to 0, and INSERTED drops to 0.
        StandInLauncher.tick(server, 4);
        assertEquals(0, menu.getProgress());
        assertEquals(0, inserted(pos));

        // With any item in the output, a complete pair of inputs never starts: progress stays 0
        // for 45 ticks and both inputs are kept.
        menu.getSlot(2).set(new ItemStack(Items.EMERALD));
        put(menu, 1, Items.WATER_BUCKET);
        StandInLauncher.tick(server, 45);
        assertEquals(0, menu.getProgress());
        assertEquals(1, inserted(pos));
        assertTrue(menu.getSlot(0).getItem().is(bottle));
        assertTrue(menu.getSlot(2).getItem().is(Items.EMERALD));
    }

    @Test
    void hopperFillsTheInputsFromAboveAndTheSidesAndEmptiesFromBelow() {
        BlockPos pos = new BlockPos(9, 64, 0);
        level.setBlock(pos, PreposterousModBlocks.WATER_BOTTLE_FILLER.get().defaultBlockState(), 3);
        // Handlers are looked up per face. The top one refuses a full bottle and the side one an
        // empty bucket, while both accept their own input. The bottom one lets no input out.
        ResourceHandler<ItemResource> top = level.getCapability(Capabilities.Item.BLOCK, pos, Direction.UP);
        ResourceHandler<ItemResource> side = level.getCapability(Capabilities.Item.BLOCK, pos, Direction.EAST);
        ResourceHandler<ItemResource> bottom = level.getCapability(Capabilities.Item.BLOCK, pos, Direction.DOWN);
        // A root transaction that is closed without commit() is rolled back, so each block commits
        // before the ticks run.
        try (Transaction t = Transaction.open(null)) {
            assertEquals(0, top.insert(ItemResource.of(full), 1, t));
            assertEquals(0, side.insert(ItemResource.of(Items.BUCKET), 1, t));
            assertEquals(1, top.insert(ItemResource.of(bottle), 1, t));
            assertEquals(1, side.insert(ItemResource.of(Items.WATER_BUCKET), 1, t));
            assertEquals(0, bottom.extract(ItemResource.of(bottle), 1, t));
            assertEquals(0, bottom.extract(ItemResource.of(Items.WATER_BUCKET), 1, t));
            t.commit();
        }
        StandInLauncher.tick(server, 40);
        try (Transaction t = Transaction.open(null)) {
            assertEquals(0, side.extract(ItemResource.of(full), 1, t));
            // The side handler will not give up the result, but the bottom one yields both the
            // full bottle and the emptied bucket, leaving the container empty.
            assertEquals(1, bottom.extract(ItemResource.of(full), 1, t));
            assertEquals(1, bottom.extract(ItemResource.of(Items.BUCKET), 1, t));
            t.commit();
        }
        assertTrue(((Container) level.getBlockEntity(pos)).isEmpty());
    }

    @Test
    void progressSurvivesSavingAndLoading() {
        BlockPos pos = new BlockPos(11, 64, 0), other = new BlockPos(13, 64, 0);
        fill(open(pos));
        StandInLauncher.tick(server, 30);
        // Progress is 30 when the filler is saved. Loading it into a new filler elsewhere must
        // resume from 30, so the bottle appears after 9 + 1 more ticks (30 + 10 = 40) instead of
        // after 40 fresh ticks.
        ValueInput saved = new ValueInput(level.getBlockEntity(pos).saveWithFullMetadata(null));
        level.removeBlock(pos, false);
        level.setBlock(other, PreposterousModBlocks.WATER_BOTTLE_FILLER.get().defaultBlockState(), 3);
        BlockEntity loaded = level.getBlockEntity(other);
        loaded.loadWithComponents(saved);
        StandInLauncher.tick(server, 9);
        assertTrue(((Container) loaded).getItem(2).isEmpty());
        StandInLauncher.tick(server, 1);
        assertTrue(((Container) loaded).getItem(2).is(full));
    }
}
