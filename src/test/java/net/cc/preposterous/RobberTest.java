/*
 * Drives the Robber mob against the server's first player and checks its jumpscare, its theft, its
 * killing message, its loot drop and its stalking. spawn rebuilds server, level and player on each
 * call, so every scenario in a loop starts clean. said reads the player's chat as plain strings.
 * hold pins the Robber in place and keeps the player alive, so the Robber's own logic alone
 * decides when it strikes.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.cc.preposterous.entity.RobberEntity;
import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class RobberTest {
    /**
     * This is the killing message. Tests count its occurrences to tell how many strikes happened.
     */
    static final String KNIFE = "The Robber drives the Heartknife into your chest!";
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    // a fresh world: the player at 0,64,0 looks towards +z, so a Robber at negative z is behind them
    RobberEntity spawn(double z, ItemStack... loot) {
        server = StandInLauncher.newServer();
        level = server.overworld();
        player = level.players().get(0);
        // Fills slots from 0 upward, one stack per loot argument. With no loot given, the
        // inventory is left as created.
        for (int i = 0; i < loot.length; i++)
            player.getInventory().setItem(i, loot[i]);
        RobberEntity robber = PreposterousModEntities.ROBBER.get().create(level, EntitySpawnReason.NATURAL);
        robber.setPos(0, 64, z);
        level.addFreshEntity(robber);
        return robber;
    }

    List<String> said() {
        return player.messages.stream().map(Component::getString).toList();
    }

    // ticks with the Robber held at z and the player kept alive
    void hold(RobberEntity robber, double z, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Position and velocity are reset every tick so the Robber's own movement cannot
            // change its distance from the player.
            robber.setPos(0, 64, z);
            robber.setDeltaMovement(Vec3.ZERO);
            // Health is restored to 20 each tick so a strike does not end the player. Strikes are
            // then counted from the messages instead.
            player.setHealth(20);
            server.tickServer();
        }
    }

    @Test
    void jumpscaresStealsAndDropsTheLootOnceWhenKilled() {
        RobberEntity robber = spawn(-2, new ItemStack(Items.DIAMOND, 64));
        server.tickServer();
        // One tick at distance 2 behind the player is enough for the strike, which brings health
        // to 0.
        assertEquals(0, player.getHealth());
        assertTrue(player.hasEffect(MobEffects.DARKNESS) && player.hasEffect(MobEffects.SLOWNESS) && player.hasEffect(MobEffects.WITHER));
        // The theft message must come before the knife message.
        assertEquals(List.of("The Robber stole 8 of your items!", KNIFE), said());
        // The player keeps 64 diamonds minus the 8 stolen.
        assertEquals(56, player.getInventory().getItem(0).getCount());
        // saved and loaded again before it is killed, it still holds the loot
        robber = StandInLauncher.reload(robber);
        robber.hurtServer(level, level.damageSources().mobAttack(player), 100);
        // A second hit on the already dead Robber must not drop the loot again, so exactly one
        // ItemEntity holding 8 is expected.
        robber.hurtServer(level, level.damageSources().mobAttack(player), 100);
        List<ItemEntity> loot = level.getEntitiesOfClass(ItemEntity.class, robber.getBoundingBox().inflate(1));
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).getItem().is(Items.DIAMOND) && loot.get(0).getItem().getCount() == 8);
    }

    @Test
    void stealsAThirdOfOneToThreeStacksOrOnlyScares() {
        // a third rounded up, at most 8, at least 1
        int[][] countLeft = {{64, 56}, {7, 4}, {1, 0}};
        for (int[] c : countLeft) {
            spawn(-2, new ItemStack(Items.EMERALD, c[0]));
            server.tickServer();
            assertEquals(c[1], player.getInventory().getItem(0).getCount());
            assertEquals("The Robber stole " + (c[0] - c[1]) + " of your items!", said().get(0));
        }
        // The number of stacks taken is checked as a range over twelve runs rather than as a
        // single value.
        for (int run = 0; run < 12; run++) {
            ItemStack[] five = new ItemStack[5];
            for (int i = 0; i < 5; i++)
                five[i] = new ItemStack(Items.GOLD_INGOT, 1);
            spawn(-2, five);
            server.tickServer();
            int taken = 0;
            for (int i = 0; i < 5; i++)
                taken += player.getInventory().getItem(i).isEmpty() ? 1 : 0;
            assertTrue(taken >= 1 && taken <= 3, "stacks taken: " + taken);
            assertEquals("The Robber stole " + taken + " of your items!", said().get(0));
        }
        // With an empty inventory there is nothing to steal, so the jump message replaces the
        // theft message.
        spawn(-2);
        server.tickServer();
        assertEquals(List.of("The Robber jumps out at you!", KNIFE), said());
    }

    @Test
    void stalksUnwatchedSurvivalPlayersOncePerCooldown() {
        // watched from afar it halts; unwatched it keeps coming
        RobberEntity robber = spawn(6);
        // At +6 the Robber is in front of the player, who looks toward +z, so it is watched.
        robber.setDeltaMovement(0, 0, -0.5);
        server.tickServer();
        assertTrue(robber.isStalking());
        // The incoming speed of 0.5 toward the player is cut to 0.16.
        assertEquals(-0.16, robber.getDeltaMovement().z, 1e-9);
        robber = spawn(-6);
        robber.setDeltaMovement(0, 0, 0.5);
        server.tickServer();
        // Behind the player, the velocity is left as given.
        assertEquals(0.5, robber.getDeltaMovement().z, 1e-9);
        // watched, it strikes only from very close
        robber = spawn(2);
        // Five ticks in view at distance 2 bring no strike, while the next tick at 1.2 does.
        hold(robber, 2, 5);
        assertTrue(said().isEmpty() && robber.isStalking());
        hold(robber, 1.2, 1);
        assertTrue(said().contains(KNIFE));
        // then not again before its cooldown ends, even from behind
        hold(robber, -2, 158);
        assertEquals(1, said().stream().filter(KNIFE::equals).count());
        hold(robber, -2, 4);
        assertEquals(2, said().stream().filter(KNIFE::equals).count());
        for (GameType mode : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            robber = spawn(-2, new ItemStack(Items.DIAMOND, 9));
            // The game mode is set after spawn, because spawn builds a new server and player.
            player.setGameMode(mode);
            // Even with the player forced as its target, the Robber must not stalk, speak or steal
            // in these modes.
            robber.setTarget(player);
            StandInLauncher.tick(server, 5);
            assertFalse(robber.isStalking());
            assertTrue(said().isEmpty());
            assertEquals(9, player.getInventory().getItem(0).getCount());
        }
    }
}
