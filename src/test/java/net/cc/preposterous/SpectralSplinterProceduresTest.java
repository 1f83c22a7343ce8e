/*
 * Checks the Spectral Splinter's spawn and death procedures: lightning and a broadcast on first
 * spawn, and a two-stage explosion pattern on death. spawn creates the entity through the entity
 * type's create with a block position. The first test expects the bolts and the message from that
 * call alone, without adding the entity to the level.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.cc.preposterous.init.PreposterousModEntities;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level.ExplosionRecord;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class SpectralSplinterProceduresTest {
    MinecraftServer server = StandInLauncher.newServer();
    ServerLevel level = server.overworld();

    SpectralSplinterEntity spawn(int x, int y, int z) {
        return PreposterousModEntities.SPECTRAL_SPLINTER.get().create(level, null, new BlockPos(x, y, z), EntitySpawnReason.TRIGGERED, false, false);
    }

    @Test
    void firstSpawnStrikesLightningAroundItAndTellsEveryone() {
        ServerPlayer second = new ServerPlayer(server, level, "Second");
        // The second player is added straight to the player list so the broadcast has a second
        // receiver to reach.
        server.getPlayerList().getPlayers().add(second);
        SpectralSplinterEntity splinter = spawn(100, 64, 100);
        Set<List<Double>> bolts = level.getEntitiesOfClass(LightningBolt.class, new AABB(0, 0, 0, 200, 200, 200)).stream()
                .map(b -> List.of(b.getX(), b.getY(), b.getZ())).collect(Collectors.toSet());
        // Bolts stand at the block centre 100.5, 100.5, offset 5 blocks in each of the four
        // horizontal directions, at the spawn height 64.
        assertEquals(Set.of(List.of(100.5, 64.0, 105.5), List.of(100.5, 64.0, 95.5), List.of(105.5, 64.0, 100.5), List.of(95.5, 64.0, 100.5)), bolts);
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            assertEquals(List.of("Spectral Splinter, Minecraft's ultimate boss has spawned! Good luck beating it."),
                    p.messages.stream().map(m -> m.getString()).toList());
        // Health is already 1024 right after creation.
        assertEquals(1024, splinter.getHealth());
    }

    @Test
    void deathExplodesAtOnceAndAgainFifteenTicksLater() {
        SpectralSplinterEntity splinter = spawn(300, 80, 300);
        level.addFreshEntity(splinter);
        // Out-of-world damage of Float.MAX_VALUE makes the hit fatal in one call.
        assertTrue(splinter.hurtServer(level, level.damageSources().fellOutOfWorld(), Float.MAX_VALUE));
        assertTrue(splinter.isDeadOrDying());
        // The first blast, of power 44, is 5 blocks along +z from the centre 300.5, 300.5.
        assertEquals(List.of(new ExplosionRecord(300.5, 80, 305.5, 44)), level.explosions);
        // After 14 ticks nothing more has happened and no portal particle exists yet. The 15th
        // tick adds the other three blasts and the portal particle at the centre.
        StandInLauncher.tick(server, 14);
        assertEquals(1, level.explosions.size());
        assertFalse(level.particles.stream().anyMatch(p -> p.type() == PreposterousModParticleTypes.PORTAL.get()));
        server.tickServer();
        assertEquals(Set.of(new ExplosionRecord(300.5, 80, 305.5, 44), new ExplosionRecord(295.5, 80, 300.5, 44), new ExplosionRecord(305.5, 80, 300.5, 44),
                new ExplosionRecord(300.5, 80, 295.5, 44)), Set.copyOf(level.explosions));
        // The set check alone would hide duplicates. The size of 4 shows the +z blast is not
        // repeated in the second stage.
        assertEquals(4, level.explosions.size());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == PreposterousModParticleTypes.PORTAL.get() && p.x() == 300.5 && p.y() == 80 && p.z() == 300.5));
    }
}
