/*
 * Runs the Spectral Splinter boss fight end to end. It covers building the arena around the boss's
 * spot, the intro and an attack, two-stage health shown through the boss bar, and death with
 * treasure and barrier clearing. It also checks that all of this survives a reload. boss places
 * the player three blocks east and creates the boss three blocks up. bar takes the last boss event
 * the player received, so it reflects the newest progress. is, loot and told read block states, a
 * chest's first slot and the player's chat.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class SpectralSplinterTest {
    MinecraftServer server = StandInLauncher.newServer();
    ServerLevel level = server.overworld();
    ServerPlayer player = server.getPlayerList().getPlayers().get(0);
    Block wall = PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get(), barrier = PreposterousModBlocks.SPECTRAL_BARRIER.get();

    // A boss hovering 3 over c, the player 3 blocks east of it on the floor.
    SpectralSplinterEntity boss(BlockPos c) {
        // Player z is fixed at 0.5 rather than taken from c. Every test uses a c with z 0, so the
        // two match.
        player.setPos(c.getX() + 3.5, c.getY(), 0.5);
        SpectralSplinterEntity boss = PreposterousModEntities.SPECTRAL_SPLINTER.get().create(level, null, c.above(3), EntitySpawnReason.TRIGGERED, false, false);
        level.addFreshEntity(boss);
        return boss;
    }

    BossEvent bar() {
        // reduce keeps the last matching packet, and orElseThrow fails the test if no boss bar was
        // sent.
        return (BossEvent) player.packets.stream().filter(BossEvent.class::isInstance).reduce((a, b) -> b).orElseThrow();
    }

    boolean is(BlockPos pos, Block block) {
        return level.getBlockState(pos).is(block);
    }

    ItemStack loot(BlockPos pos) {
        return ((ChestBlockEntity) level.getBlockEntity(pos)).getItem(0);
    }

    boolean told(String text) {
        return player.messages.stream().anyMatch(m -> m.getString().equals(text));
    }

    @Test
    void fightBuildsTheArenaAndEndsInTreasure() {
        BlockPos c = new BlockPos(5000, 64, 0);
        // This barrier sits in the arena's outer ring before the fight and must be gone once the
        // boss dies.
        level.setBlock(c.offset(34, 3, 0), barrier.defaultBlockState(), 3);
        SpectralSplinterEntity boss = boss(c);
        BossEvent bar = bar();
        server.tickServer();
        // One tick after the spawn, the floor lies under the centre, a wall stands 30 blocks east
        // and dome glass is 33 blocks along +z at height 5.
        assertTrue(is(c.below(), PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get()) && is(c.offset(30, 1, 0), wall)
                && is(c.offset(0, 5, 33), PreposterousModBlocks.SPECTRAL_DOME_GLASS.get()));
        assertTrue(told("SPECTRAL SPLINTER FINAL BOSS!!!"));
        // Ticks until the boss first hurts the player, for at most 150 ticks.
        for (int i = 0; i < 150 && player.getHealth() == 20; i++)
            server.tickServer();
        assertTrue(player.getHealth() < 20);
        // A huge hit ends only the first stage. The bar drops to half, health refills to the
        // maximum and the chests stay empty.
        assertTrue(boss.hurtServer(level, level.damageSources().source(DamageTypes.GENERIC), 1e9f));
        server.tickServer();
        assertEquals(0.5f, bar.getProgress());
        assertEquals(boss.getMaxHealth(), boss.getHealth());
        assertTrue(loot(c.offset(-16, 1, -16)).isEmpty());
        // The second huge hit kills the boss and starts the death animation.
        boss.hurtServer(level, level.damageSources().source(DamageTypes.GENERIC), 1e9f);
        assertTrue(boss.isDeadOrDying() && boss.deathAnimationState.isStarted());
        // sent once: a later call of die starts it no more
        long started = boss.deathAnimationState.getTimeInMillis(0);
        server.tickServer();
        boss.die(level.damageSources().source(DamageTypes.GENERIC));
        assertEquals(started, boss.deathAnimationState.getTimeInMillis(0));
        // The pre-placed barrier is cleared, and both chests, at opposite corners of the site, now
        // hold diamonds.
        assertTrue(level.getBlockState(c.offset(34, 3, 0)).isAir());
        assertTrue(loot(c.offset(-16, 1, -16)).is(Items.DIAMOND) && loot(c.offset(70, 1, 73)).is(Items.DIAMOND));
        assertTrue(told("SPECTRAL SPLINTER DEFEATED — THE OUTER TREASURE WINGS ARE OPEN."));
    }

    @Test
    void nightmareHealthTakesTheDamageButNotFireFallOrCactus() {
        BlockPos c = new BlockPos(5800, 64, 0);
        SpectralSplinterEntity boss = boss(c);
        server.tickServer();
        // Fire, fall and cactus damage are refused outright, whatever the amount.
        for (var type : List.of(DamageTypes.IN_FIRE, DamageTypes.FALL, DamageTypes.CACTUS))
            assertFalse(boss.hurtServer(level, level.damageSources().source(type), 1e9f));
        // Health itself stays full after this hit. The damage shows only in the bar, which falls
        // to 0.75.
        assertTrue(boss.hurtServer(level, level.damageSources().mobAttack(player), 5e8f));
        server.tickServer();
        assertEquals(0.75f, bar().getProgress());
        assertEquals(boss.getMaxHealth(), boss.getHealth());
        // saved and loaded again, it keeps its health, its arena and its spoken intro
        boss = StandInLauncher.reload(boss);
        server.tickServer();
        assertEquals(0.75f, bar().getProgress());
        // The intro line is present exactly once, so the reload did not replay it.
        assertEquals(1, player.messages.stream().filter(m -> m.getString().equals("SPECTRAL SPLINTER FINAL BOSS!!!")).count());
        // More than it has left kills it; only the barriers of the ring around the dome go.
        level.setBlock(c.offset(0, 8, -36), barrier.defaultBlockState(), 3);
        level.setBlock(c.offset(0, 9, -34), barrier.defaultBlockState(), 3);
        level.setBlock(c.offset(31, 3, 0), barrier.defaultBlockState(), 3);
        // 2e9 exceeds what is left after the 5e8 hit, so it kills the boss.
        boss.hurtServer(level, level.damageSources().mobAttack(player), 2e9f);
        assertTrue(boss.isDeadOrDying());
        assertTrue(level.getBlockState(c.offset(0, 8, -36)).isAir() && is(c.offset(0, 9, -34), barrier) && is(c.offset(31, 3, 0), barrier));
    }

    @Test
    void arenaIsBuiltOnlyOnce() {
        // Not where an arena's royal floor already lies under the centre,
        BlockPos a = new BlockPos(5200, 64, 0);
        // A royal floor placed under the centre beforehand marks the spot as an existing arena.
        level.setBlock(a.below(), PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().defaultBlockState(), 3);
        boss(a);
        server.tickServer();
        assertTrue(told("SPECTRAL SPLINTER FINAL BOSS!!!"));
        // The intro still plays, but no wall is built.
        assertTrue(level.getBlockState(a.offset(30, 1, 0)).isAir());
        // nor again where one was built, even with its floor broken.
        BlockPos b = new BlockPos(5400, 64, 0);
        boss(b);
        server.tickServer();
        assertTrue(is(b.offset(30, 1, 0), wall));
        level.removeBlock(b.offset(30, 1, 0), false);
        // With wall and floor both broken, a second boss at the same centre still builds nothing.
        // Building therefore does not depend only on the floor block being present.
        level.removeBlock(b.below(), false);
        boss(b);
        server.tickServer();
        assertTrue(level.getBlockState(b.offset(30, 1, 0)).isAir());
    }

    @Test
    void burstComesAfterTheIntroAndHitsItsAreaButNotTheBoss() throws Exception {
        BlockPos c = new BlockPos(5600, 64, 0);
        ServerPlayer near = new ServerPlayer(server, level, "Near");
        near.setPos(5605.5, 64, 0.5);
        level.addFreshEntity(near);
        // too far to be brought into the arena, so not held to its ring
        ServerPlayer far = new ServerPlayer(server, level, "Far");
        // This player stands 55 blocks east of the centre.
        far.setPos(5660.5, 64, 0.5);
        level.addFreshEntity(far);
        SpectralSplinterEntity boss = boss(c);
        // Replaces the boss's private random source by reflection so its attack choice is fixed.
        Field random = Entity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(boss, new RandomSource() { // always the 3rd attack of its list: the spectral burst
            public int nextInt() { return 0; }
            public int nextInt(int bound) { return 2; }
            public float nextFloat() { return 0.5f; }
            public double nextDouble() { return 0.5; }
        });
        int t = 0;
        // t counts ticks until the player first loses health, capped at 200.
        while (player.getHealth() == 20 && t++ < 200)
            server.tickServer();
        assertEquals(91, t); // after the 90-tick intro
        assertTrue(level.sounds.contains(SoundEvents.SCULK_SHRIEKER_SHRIEK));
        // near at x 5605.5 and the player at 5603.5 both lie east of the boss and are pushed
        // further east.
        assertTrue(near.getHealth() < 20 && near.getDeltaMovement().x > 0 && player.getDeltaMovement().x > 0);
        assertEquals(20, far.getHealth());
        // The burst gives 120 ticks of darkness.
        assertEquals(120, player.getEffect(MobEffects.DARKNESS).getDuration());
        // The burst leaves the boss itself unmoved.
        assertEquals(Vec3.ZERO, boss.getDeltaMovement());
    }
}
