/*
 * Tests how the dragon picks its attacks and waits out their cooldowns, identifying each attack by
 * ear. tick clears the level's recorded sounds and particles, runs one server tick and names the
 * attack heard during that tick, or returns null. attack builds a fresh scene and hurts the dragon
 * so it turns on the player, then runs the first tick. The fields hold the current scene and are
 * replaced by every attack call, so tick and the assertions always act on the most recent setup.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.cc.preposterous.entity.DragonTwoEntity;
import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class DragonTwoTest {
    /**
     * The test expects the next attack to start exactly this many ticks after the one named. For
     * tail (55), an attack heard on tick 1 is followed by the next on tick 56.
     */
    static final Map<String, Integer> COOLDOWN = Map.of("swoop", 105, "breath", 70, "buffet", 65, "inferno", 95, "tail", 55, "roar", 85);
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;
    DragonTwoEntity dragon;
    Mob brute, wraith;
    int ticks;

    <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level, EntitySpawnReason.NATURAL);
        mob.setPos(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    // the player at 0,64,0, the dragon d blocks away, an Ash Brute at the edge of the ring the inferno volley burns
    // around the player, an Ash Wraith behind the dragon; one tick, and the attack heard
    String attack(double d, float damage) {
        server = StandInLauncher.newServer();
        level = server.overworld();
        player = level.players().get(0);
        dragon = spawn(PreposterousModEntities.DRAGON_TWO.get(), 0, d);
        brute = spawn(PreposterousModEntities.ASH_BRUTE.get(), 4.3, 0);
        wraith = spawn(PreposterousModEntities.ASH_WRAITH.get(), 0, d + 4);
        // The damage is attributed to the player, which is what gives the dragon its target. A
        // damage of 0 is enough for that.
        dragon.hurtServer(level, level.damageSources().mobAttack(player), damage);
        ticks = 0;
        return tick();
    }

    String tick() {
        level.sounds.clear();
        level.particles.clear();
        server.tickServer();
        ticks++;
        for (var sound : level.sounds) {
            // Buffet and swoop share the flap sound. Buffet is told apart by a particle burst with
            // a count of 90.
            if (sound == SoundEvents.ENDER_DRAGON_FLAP)
                return level.particles.stream().anyMatch(p -> p.count() == 90) ? "buffet" : "swoop";
            // Any sound not in this map gives null, so the loop moves on to the next sound.
            String kind = Map.of(SoundEvents.BLAZE_SHOOT, "breath", SoundEvents.GHAST_SHOOT, "inferno",
                    SoundEvents.PLAYER_ATTACK_SWEEP, "tail", SoundEvents.ENDER_DRAGON_GROWL, "roar").get(sound);
            if (kind != null)
                return kind;
        }
        return null;
    }

    @Test
    void attacksItsTargetAtOnceAndSparesItself() {
        String kind = attack(10, 0);
        assertSame(player, dragon.getTarget());
        assertTrue(COOLDOWN.containsKey(kind), "heard " + level.sounds);
        // 420 is the dragon's full health with no damage taken, so its own attack must not have
        // hurt it.
        assertEquals(420, dragon.getHealth());
    }

    @Test
    void choosesByDistanceAndHealthHitsItsAreaAndWaitsItsCooldown() {
        Set<String> seen = new HashSet<>();
        // i % 2 switches the distance between 10 and 5, and i % 4 > 1 picks 260 for i = 2 and 3.
        // That gives each of the four distance and damage pairs 30 runs.
        for (int i = 0; i < 120; i++) {
            // health just under or over 40%
            double d = i % 2 == 0 ? 10 : 5;
            // With 420 health, 40% is 168. 220 damage leaves 200, above that line, and 260 leaves
            // 160, below it.
            float damage = i % 4 > 1 ? 260 : 220;
            boolean wounded = damage > 250;
            String k = attack(d, damage);
            seen.add(k);
            String at = k + " at " + d + (wounded ? ", wounded" : "");
            // At 10 blocks, roar must never be chosen. At 5 blocks, neither swoop nor breath may
            // be.
            assertFalse(d == 10 ? k.equals("roar") : k.equals("swoop") || k.equals("breath"), at);
            assertTrue(wounded || !k.equals("tail"), at);
            if (k.equals("swoop")) {
                // up above the player, then down onto it: the impact
                double top = 0;
                // tick clears the sounds each time, so this only sees the explosion on the tick it
                // happens. The loop gives up once 52 ticks have run.
                while (!level.sounds.contains(SoundEvents.GENERIC_EXPLODE.value()) && ticks < 52) {
                    top = Math.max(top, dragon.getY());
                    tick();
                }
                // The dragon must rise above y 73, more than 9 blocks over its spawn height, and
                // end more than 4 blocks below that peak.
                assertTrue(top > 73 && dragon.getY() < top - 4, at + ": top " + top + ", impact at " + dragon.getY());
                assertTrue(player.hasEffect(MobEffects.SLOWNESS) && brute.hasEffect(MobEffects.SLOWNESS), at);
            }
            // The expected health of the player, brute and wraith after the first attack. 20, 70
            // and 30 mean untouched. Only tail reaches the wraith behind the dragon: at 5 blocks
            // it leaves 4, 54 and 14.
            float[] hp = switch (k) {
                case "swoop" -> new float[] {0, 50, 30};
                case "breath" -> new float[] {0, 70, 30};
                case "buffet" -> new float[] {d == 5 ? 10 : 20, 70, 30};
                case "inferno" -> new float[] {20, 57, 30};
                case "tail" -> d == 5 ? new float[] {4, 54, 14} : new float[] {20, 70, 14};
                default -> new float[] {20, 70, 30};
            };
            // The dragon's health must be 420 minus the test damage, so none of its attacks may
            // have hurt it.
            assertArrayEquals(new float[] {hp[0], hp[1], hp[2], 420 - damage},
                    new float[] {player.getHealth(), brute.getHealth(), wraith.getHealth(), dragon.getHealth()}, at);
            assertEquals(k.equals("breath"), player.getRemainingFireTicks() > 0, at);
            assertEquals(k.equals("inferno"), brute.getRemainingFireTicks() > 0, at);
            assertEquals(k.equals("roar"), player.hasEffect(MobEffects.WEAKNESS), at);
            // the player stays, healed, until the next attack
            String next = null;
            // Each tick the player is put back at the origin, healed to 20 and stopped, so the
            // next attack has the same target and starting point. The loop stops once the overall
            // tick count reaches 200.
            while (next == null && ticks < 200) {
                player.setHealth(20);
                player.setPos(0, 64, 0);
                player.setDeltaMovement(Vec3.ZERO);
                next = tick();
            }
            assertEquals(COOLDOWN.get(k) + 1, ticks, at + ", then " + next);
        }
        // Over 120 runs, every one of the six attack kinds has to have appeared at least once.
        assertEquals(6, seen.size(), "attacks seen: " + seen);
    }
}
