/*
 * Tracks each player's wateramount and a thirst penalty. After every player tick, onPlayerTick
 * runs the private execute. On the server this lowers water by one every 3600 ticks. At 0, with
 * thirstdamageapplied clear, it warns everyone, sets the flag, deals 10 thirst damage and queues a
 * follow-up. The follow-up clears the flag and deals 20 more if water is still 0.
 */
package net.cc.preposterous.procedures;

import javax.annotation.Nullable;

import net.cc.preposterous.PreposterousMod;
import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ThirstProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity());
	}

	/**
	 * Entry point for callers without an event. The event argument is never read.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// tickCount is the entity's own counter, so a player with 3 water reaches 0 after 10800
		// ticks. The > 0 check keeps the value from going negative.
		if (!world.isClientSide() && entity.tickCount % 3600 == 0 && (entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount > 0) {
			PreposterousModVariables.PlayerVariables _vars = entity.getData(PreposterousModVariables.PLAYER_VARIABLES);
			_vars.wateramount = (entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount - 1;
			_vars.markSyncDirty();
		}
		// This reads fresh data, so the tick that drops water to 0 also triggers this block. The
		// flag keeps it from repeating every tick.
		if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount == 0 && !(entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).thirstdamageapplied) {
			if (world instanceof ServerLevel _level)
				_level.getServer().getPlayerList().broadcastSystemMessage(Component.literal("A player in this world is dehydrated and will die in 1 minute unless they drink water."), false);
			{
				PreposterousModVariables.PlayerVariables _vars = entity.getData(PreposterousModVariables.PLAYER_VARIABLES);
				_vars.thirstdamageapplied = true;
				_vars.markSyncDirty();
			}
			if (entity.level() instanceof ServerLevel _serverLevel) {
				entity.hurtServer(_serverLevel, new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse("preposterous:thirstdamage")))), 10);
			}
			PreposterousMod.queueServerWork(3600, () -> {
				// The flag is cleared whether or not the player drank. If water is still 0, the
				// next tick starts another warning and another 10 damage.
				if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).thirstdamageapplied) {
					{
						PreposterousModVariables.PlayerVariables _vars = entity.getData(PreposterousModVariables.PLAYER_VARIABLES);
						_vars.thirstdamageapplied = false;
						_vars.markSyncDirty();
					}
					if ((entity.getData(PreposterousModVariables.PLAYER_VARIABLES)).wateramount == 0 && entity.level() instanceof ServerLevel _serverLevel1) {
						entity.hurtServer(_serverLevel1, new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse("preposterous:thirstdamage")))), 20);
					}
				}
			});
		}
	}
}
