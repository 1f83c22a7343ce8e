/*
 * Checks the thirst mechanic: a per-player water amount from 0 to 5 that falls by one every 3600
 * ticks, shown by a five-icon bar in the client frame. Drinking a full water bottle raises the
 * amount, and damage comes once it reaches 0. vars is the player's attached variables object, read
 * and written directly between ticks. bar renders a frame and turns the icon draws into texture
 * names ordered by x.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.List;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.StandInClient;
import org.junit.jupiter.api.Test;

class ThirstTest {
    MinecraftServer server = StandInLauncher.newServer();
    ServerPlayer player = server.getPlayerList().getPlayers().get(0);
    /**
     * Tests read and set this object's fields directly, relying on the same object staying
     * attached across ticks.
     */
    PreposterousModVariables.PlayerVariables vars = player.getData(PreposterousModVariables.PLAYER_VARIABLES);

    void drink() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PreposterousModItems.WATER_BOTTLE_FULL.get()));
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // The 40 ticks give the drink time to finish before the next check.
        StandInLauncher.tick(server, 40);
    }

    // the frame's icons, left to right: "water" or "unwater"
    static List<String> bar() {
        List<Draw> blits = StandInClient.renderFrame().calls.stream().filter(d -> d.op().equals("blit")).sorted(Comparator.comparingInt(Draw::x)).toList();
        // Each icon is drawn at y 240/2 - 121, that is -1.
        blits.forEach(d -> assertEquals(240 / 2 - 121, d.y()));
        // Five icons sit 18 pixels apart, starting at x 159.
        assertEquals(List.of(159, 177, 195, 213, 231), blits.stream().map(Draw::x).toList());
        // Strips the texture path's folders and .png suffix, so a path ending in /water.png
        // becomes water.
        return blits.stream().map(d -> ((Identifier) d.subject()).getPath().replaceAll(".*/|\\.png", "")).toList();
    }

    @Test
    void waterRunsDownEvery3600TicksAndDrinkingRaisesIt() {
        assertEquals(List.of("water", "water", "water", "water", "water"), bar());
        // 3599 ticks keep the full 5. The 3600th tick takes it to 4, shown by the rightmost icon
        // turning empty.
        StandInLauncher.tick(server, 3599);
        assertEquals(5, vars.wateramount);
        server.tickServer();
        assertEquals(List.of("water", "water", "water", "water", "unwater"), bar());
        StandInLauncher.tick(server, 3600);
        // Another 3600 ticks bring it down to 3.
        assertEquals(3, vars.wateramount);
        assertTrue(player.messages.isEmpty());
        assertEquals(20, player.getHealth());
        drink();
        // One drink adds 1 and leaves a single empty bottle in hand.
        assertEquals(4, vars.wateramount);
        assertSame(PreposterousModItems.WATER_BOTTLE.get(), player.getMainHandItem().getItem());
        assertEquals(1, player.getMainHandItem().getCount());
        drink();
        drink();
        // Two more drinks stop at the cap of 5 rather than reaching 6.
        assertEquals(5, vars.wateramount);
        // The three drinks took 120 ticks, so 3480 more ticks reach the end of the current period,
        // and the amount falls. Drinking did not restart the period.
        StandInLauncher.tick(server, 3600 - 120);
        assertEquals(4, vars.wateramount);
    }

    @Test
    void barShowsAsManyFullIconsAsTheAmount() {
        for (int a = 0; a <= 5; a++) {
            vars.wateramount = a;
            List<String> bar = bar();
            for (int i = 0; i < 5; i++)
                assertEquals(i < a ? "water" : "unwater", bar.get(i), "amount " + a);
        }
    }

    @Test
    void dryPlayerIsHurtOnceThenAgainAfter3600Ticks() {
        // One tick short of five periods leaves 1 and no message yet.
        StandInLauncher.tick(server, 5 * 3600 - 1);
        assertTrue(vars.wateramount == 1 && player.messages.isEmpty());
        server.tickServer();
        assertEquals(0, vars.wateramount);
        assertEquals(List.of("unwater", "unwater", "unwater", "unwater", "unwater"), bar());
        assertEquals(1, player.messages.size());
        // Reaching 0 warns once and takes 10 health.
        assertEquals(10, player.getHealth());
        assertTrue(player.getLastDamageSource().is(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse("preposterous:thirstdamage"))));
        assertTrue(vars.thirstdamageapplied);
        player.setHealth(20);
        // 3598 quiet ticks pass, and the next tick brings the second hit, taking all 20 health and
        // clearing the flag.
        StandInLauncher.tick(server, 3598);
        assertEquals(20, player.getHealth());
        assertEquals(1, player.messages.size());
        server.tickServer();
        assertEquals(0, player.getHealth());
        assertFalse(vars.thirstdamageapplied);
        server.tickServer();
        // The second warning comes one tick after the second hit.
        assertEquals(2, player.messages.size());
    }

    @Test
    void drinkingBeforeTheDelayedHitCancelsIt() {
        // Setting the amount to 0 directly means the next tick brings the first hit and warning.
        vars.wateramount = 0;
        server.tickServer();
        drink();
        drink();
        assertEquals(2, vars.wateramount);
        // Drinking after the first hit stops the later one. After 3600 ticks, health is still 10
        // with a single message.
        StandInLauncher.tick(server, 3600);
        assertEquals(10, player.getHealth());
        assertEquals(1, player.messages.size());
        // dry again, the warning and the hit come again
        StandInLauncher.tick(server, 3600);
        assertEquals(0, vars.wateramount);
        assertEquals(2, player.messages.size());
        assertEquals(0, player.getHealth());
    }
}
