/*
 * Checks each of the seven mod monsters against its own createAttributes builder and its
 * registered spawn rules. The fields are set per test instance, so each test gets a fresh server.
 * The second test relies on that, since there is still air below pos in its level. maySpawn sets
 * the level's difficulty and then asks SpawnPlacements whether the type may spawn at (5, 64, 5).
 */
package net.cc.preposterous;

import static net.cc.preposterous.init.PreposterousModEntities.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.cc.preposterous.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class MonstersTest {
    ServerLevel level = StandInLauncher.newServer().overworld();
    BlockPos pos = new BlockPos(5, 64, 5);
    /**
     * Map.of refuses duplicate keys, so each monster type appears once with its own builder.
     */
    Map<EntityType<? extends LivingEntity>, Supplier<AttributeSupplier.Builder>> monsters = Map.of(
            ROBBER.get(), RobberEntity::createAttributes, DRAGON_TWO.get(), DragonTwoEntity::createAttributes,
            SPECTRAL_SPLINTER.get(), SpectralSplinterEntity::createAttributes, ABYSS_STALKER.get(), AbyssStalkerEntity::createAttributes,
            ABYSS_MAW.get(), AbyssMawEntity::createAttributes, ASH_WRAITH.get(), AshWraithEntity::createAttributes,
            ASH_BRUTE.get(), AshBruteEntity::createAttributes);

    boolean maySpawn(EntityType<?> type, Difficulty difficulty, EntitySpawnReason reason) {
        level.setDifficulty(difficulty);
        return SpawnPlacements.checkSpawnRules(type, level, reason, pos, level.getRandom());
    }

    @Test
    void everyMonsterHasItsAttributesAndNoPeacefulSpawn() {
        // Stone under pos gives ground-placed monsters something to stand on. Flag 3 updates
        // neighbours and notifies clients.
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        monsters.forEach((type, attributes) -> {
            LivingEntity mob = type.create(level, EntitySpawnReason.NATURAL);
            AttributeSupplier expected = attributes.get().build();
            // Only attributes the builder defines are compared. hasAttribute skips the rest.
            for (var attribute : List.of(MAX_HEALTH, ATTACK_DAMAGE, ARMOR, ARMOR_TOUGHNESS, ATTACK_KNOCKBACK,
                    KNOCKBACK_RESISTANCE, MOVEMENT_SPEED, FLYING_SPEED, FOLLOW_RANGE, STEP_HEIGHT))
                if (expected.hasAttribute(attribute))
                    assertEquals(expected.getValue(attribute), mob.getAttributeValue(attribute), type + " " + attribute.value().getDescriptionId());
            // A newly created mob has to start at its maximum health, to within 1e-4.
            assertEquals(expected.getValue(MAX_HEALTH), mob.getHealth(), 1e-4, type.toString());
            assertFalse(maySpawn(type, Difficulty.PEACEFUL, EntitySpawnReason.NATURAL), type.toString());
            assertTrue(maySpawn(type, Difficulty.NORMAL, EntitySpawnReason.NATURAL), type.toString());
        });
    }

    @Test
    void spawnRulesWantGroundUnlessFromASpawnerAndNeverPeace() {
        monsters.keySet().forEach(type -> {
            // Over air with a NATURAL reason the spawn must be refused, while SPAWNER is allowed
            // there except on Peaceful.
            assertFalse(maySpawn(type, Difficulty.NORMAL, EntitySpawnReason.NATURAL), type + " over air");
            assertTrue(maySpawn(type, Difficulty.NORMAL, EntitySpawnReason.SPAWNER), type + " from a spawner");
            assertFalse(maySpawn(type, Difficulty.PEACEFUL, EntitySpawnReason.SPAWNER), type + " from a spawner, peaceful");
        });
    }
}
