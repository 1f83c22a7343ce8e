/*
 * Drops mod projectiles straight down onto stone and checks what each impact leaves behind:
 * recorded sounds, explosions, particles, and knockback and fire on nearby players. JUnit builds a
 * new instance for each test method, so each test gets its own server and level from the field
 * initialisers. throwDown spawns, launches and ticks an entity. bystander adds extra players
 * standing at floor height.
 */
package net.cc.preposterous;

import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.cc.preposterous.init.PreposterousModEntities;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level.ParticleRecord;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import net.neoforged.fml.loading.StandInLauncher;

class ProjectilesTest {
    MinecraftServer server = StandInLauncher.newServer();
    ServerLevel level = server.overworld();
    /**
     * This is the server's first player. The meteor test expects it to be pushed toward negative x
     * and z, so it must stand on that side of the impact at 10.5, 10.5.
     */
    ServerPlayer player = server.getPlayerList().getPlayers().get(0);

    // thrown straight down from 6 blocks above the spot, then 5 ticks pass
    Entity throwDown(EntityType<?> type, double x, double y, double z) {
        // A speed of 1.5 blocks per tick covers the six-block drop in about four ticks, so the 5
        // ticks leave time for the impact before callers inspect the entity.
        Entity e = type.create(level, EntitySpawnReason.TRIGGERED);
        e.setPos(x, y + 6, z);
        e.setDeltaMovement(0, -1.5, 0);
        level.addFreshEntity(e);
        StandInLauncher.tick(server, 5);
        return e;
    }

    ServerPlayer bystander(double x, double z) {
        // The name is built from x alone, which keeps bystanders at different x distinct.
        ServerPlayer p = new ServerPlayer(server, level, "P" + x);
        // At y 61 the player stands on top of a stone block placed at y 60.
        p.setPos(x, 61, z);
        level.addFreshEntity(p);
        return p;
    }

    @Test
    void meteorLandsAndBlastsTheArea() {
        level.setBlock(new BlockPos(10, 60, 10), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer near = bystander(14, 10.5), far = bystander(40, 40);
        Entity meteor = throwDown(PreposterousModEntities.METEOR.get(), 10.5, 60, 10.5);
        assertTrue(meteor.isRemoved());
        // Sounds are compared as an ordered list, so the explosion sound must come before the
        // anchor sound.
        assertEquals(List.of(SoundEvents.GENERIC_EXPLODE.value(), SoundEvents.RESPAWN_ANCHOR_DEPLETE.value()), level.sounds);
        assertEquals(1, level.explosions.size());
        var blast = level.explosions.get(0);
        assertEquals(8, blast.power());
        assertEquals(10.5, blast.x(), 1e-9);
        assertEquals(10.5, blast.z(), 1e-9);
        // The stone fills y 60 to 61, so the blast centre must lie within that block's height, at
        // most on its top face.
        assertTrue(blast.y() > 60 && blast.y() <= 61);
        // Groups the particle records by type and counts each group, so the check covers both
        // which types appear and how often.
        Map<Object, Long> records = level.particles.stream().collect(groupingBy(ParticleRecord::type, counting()));
        assertEquals(Map.of(PreposterousModParticleTypes.EXPLOSION.get(), 1L, PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), 1L,
                ParticleTypes.LARGE_SMOKE, 1L, ParticleTypes.LAVA, 1L, ParticleTypes.CLOUD, 298L, ParticleTypes.SOUL_FIRE_FLAME, 299L), records);
        // pushed away from the impact and up, set on fire; outside the box untouched
        assertTrue(player.getDeltaMovement().x < 0 && player.getDeltaMovement().z < 0);
        assertEquals(0.8, player.getDeltaMovement().y, 1e-9);
        // near stands at x 14, z 10.5, due +x of the impact at the same z, so its push is along +x
        // only with no z part.
        assertTrue(near.getDeltaMovement().x > 0.5);
        assertEquals(0, near.getDeltaMovement().z, 1e-9);
        assertTrue(player.isOnFire() && near.isOnFire());
        // far, at 40, 40, lies outside the affected box and must gain neither fire nor motion.
        assertFalse(far.isOnFire());
        assertEquals(0, far.getDeltaMovement().length());
    }

    @Test
    void specialProjectileMarksOnlyTheBlockItHits() {
        level.setBlock(new BlockPos(30, 60, 30), Blocks.STONE.defaultBlockState(), 3);
        Entity special = throwDown(PreposterousModEntities.SPECIAL.get(), 30.5, 60, 30.5);
        assertTrue(special.isRemoved());
        assertEquals(1, level.particles.size());
        ParticleRecord p = level.particles.get(0);
        assertSame(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), p.type());
        // The particle sits at the block coordinates 30, 60, 30 rather than at the hit point 30.5,
        // so it is tied to the block position.
        assertEquals(List.of(30.0, 60.0, 30.0), List.of(p.x(), p.y(), p.z()));
        bystander(50.5, 50.5);
        // Thrown from 64 down onto a bystander standing at 61, with no stone placed there, the
        // projectile is still removed but adds no particle.
        assertTrue(throwDown(PreposterousModEntities.SPECIAL.get(), 50.5, 58, 50.5).isRemoved());
        assertEquals(1, level.particles.size());
        // Neither impact may explode.
        assertTrue(level.explosions.isEmpty());
    }
}
