/*
 * Runs when the boss entity first spawns. On the server it strikes four lightning bolts five
 * blocks out along each horizontal axis and broadcasts an announcement to every player. Then, if
 * the entity is living, it sets its health to 1.0E9.
 */
package net.cc.preposterous.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SpectralSplinterOnInitialEntitySpawnProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity stops everything, including the lightning and the message.
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level, EntitySpawnReason.TRIGGERED);
			// containing floors the coordinates to a block, and atBottomCenterOf centers the bolt
			// in it. So x = 10.7, z = 3.2 puts this bolt at 10.5, 8.5.
			entityToSpawn.snapTo(Vec3.atBottomCenterOf(BlockPos.containing(x, y, z + 5)));
			_level.addFreshEntity(entityToSpawn);
		}
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level, EntitySpawnReason.TRIGGERED);
			entityToSpawn.snapTo(Vec3.atBottomCenterOf(BlockPos.containing(x, y, z - 5)));
			_level.addFreshEntity(entityToSpawn);
		}
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level, EntitySpawnReason.TRIGGERED);
			entityToSpawn.snapTo(Vec3.atBottomCenterOf(BlockPos.containing(x + 5, y, z)));
			_level.addFreshEntity(entityToSpawn);
		}
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level, EntitySpawnReason.TRIGGERED);
			entityToSpawn.snapTo(Vec3.atBottomCenterOf(BlockPos.containing(x - 5, y, z)));
			_level.addFreshEntity(entityToSpawn);
		}
		// The false argument sends the message as chat rather than as an action-bar overlay.
		if (world instanceof ServerLevel _level)
			_level.getServer().getPlayerList().broadcastSystemMessage(Component.literal("Spectral Splinter, Minecraft's ultimate boss has spawned! Good luck beating it."), false);
		if (entity instanceof LivingEntity _entity) {
			_entity.setHealth(1.0E9F);
		}
	}
}
