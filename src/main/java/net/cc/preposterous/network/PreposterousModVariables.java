/*
 * Registers two data attachments under the preposterous namespace, one holding per-player
 * variables and one holding per-level variables, and sends changed values to clients. Code that
 * changes a field must call markSyncDirty. At the end of each server tick, syncDirtyVariables
 * clears that flag and resends the whole attachment through its STREAM_CODEC. Player data goes
 * only to the player who holds it.
 */
package net.cc.preposterous.network;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber
public class PreposterousModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "preposterous");
	/**
	 * The predicate holder == player sends a player's values to that player's own client and to no
	 * other, and new players start from the field defaults in PlayerVariables.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.builder(() -> new PlayerVariables()).sync((holder, player) -> holder == player, PlayerVariables.STREAM_CODEC).build());
	public static final Supplier<AttachmentType<WorldVariables>> WORLD_VARIABLES = ATTACHMENT_TYPES.register("world_variables", () -> AttachmentType.builder(() -> new WorldVariables()).sync(WorldVariables.STREAM_CODEC).build());

	@SubscribeEvent
	public static void syncDirtyVariables(ServerTickEvent.Post event) {
		for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
			// hasData is tested first because getData would create and store a default attachment
			// on a holder that has none.
			if (player.hasData(PLAYER_VARIABLES) && player.getData(PLAYER_VARIABLES)._syncDirty) {
				// Clearing the flag means each marked change is sent once; a field changed without
				// markSyncDirty stays unsent until some later call sets the flag.
				player.getData(PLAYER_VARIABLES)._syncDirty = false;
				player.syncData(PLAYER_VARIABLES.get());
			}
		}
		for (ServerLevel level : event.getServer().getAllLevels()) {
			if (level.hasData(WORLD_VARIABLES) && level.getData(WORLD_VARIABLES)._syncDirty) {
				level.getData(WORLD_VARIABLES)._syncDirty = false;
				level.syncData(WORLD_VARIABLES.get());
			}
		}
	}

	public static class PlayerVariables {
		/**
		 * Writer and reader must keep the same order: wateramount as a double, then
		 * thirstdamageapplied as a boolean, and _syncDirty is never sent.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariables> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariables variables) -> {
			buffer.writeDouble(variables.wateramount);
			buffer.writeBoolean(variables.thirstdamageapplied);
		}, (RegistryFriendlyByteBuf buffer) -> {
			PlayerVariables variables = new PlayerVariables();
			variables.wateramount = buffer.readDouble();
			variables.thirstdamageapplied = buffer.readBoolean();
			return variables;
		});
		boolean _syncDirty = false;
		public double wateramount = 5;
		public boolean thirstdamageapplied = false;

		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public static class WorldVariables {
		public static final StreamCodec<RegistryFriendlyByteBuf, WorldVariables> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, WorldVariables variables) -> {
			buffer.writeDouble(variables.gfso);
		}, (RegistryFriendlyByteBuf buffer) -> {
			WorldVariables variables = new WorldVariables();
			variables.gfso = buffer.readDouble();
			return variables;
		});
		/**
		 * get returns this for any LevelAccessor that is not a Level, so all such callers share
		 * one instance, which the tick sync never sees or sends.
		 */
		private static final WorldVariables clientSide = new WorldVariables();
		boolean _syncDirty = false;
		public double gfso = 0;

		public static WorldVariables get(LevelAccessor world) {
			if (world instanceof Level level)
				return level.getData(WORLD_VARIABLES);
			return clientSide;
		}

		public void markSyncDirty() {
			_syncDirty = true;
		}
	}
}
