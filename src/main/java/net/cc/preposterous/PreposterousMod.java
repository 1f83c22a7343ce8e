/*
 * Sets up the mod: the constructor hooks the instance to the game event bus and attaches every
 * content registry to the mod event bus. Other code can add network payloads through
 * addNetworkMessage, but only until the payload-registration event fires; at that point
 * registerNetworking hands them all to the registrar and closes the table. Delayed work goes into
 * workQueue through queueServerWork. The end-of-server-tick handler counts that work down and runs
 * whatever is due. Both the message table and the work queue are static, so they are shared by
 * every caller in the process.
 */
package net.cc.preposterous;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.cc.preposterous.init.PreposterousModBlockEntities;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModEntities;
import net.cc.preposterous.init.PreposterousModFluidTypes;
import net.cc.preposterous.init.PreposterousModFluids;
import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.init.PreposterousModMenus;
import net.cc.preposterous.init.PreposterousModMobEffects;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.cc.preposterous.init.PreposterousModSounds;
import net.cc.preposterous.init.PreposterousModTabs;
import net.cc.preposterous.network.PreposterousModVariables;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("preposterous")
public class PreposterousMod {
	public static final Logger LOGGER = LogManager.getLogger(PreposterousMod.class);
	public static final String MODID = "preposterous";

	public PreposterousMod(IEventBus modEventBus) {
		// Registering the instance with the game bus is what lets the @SubscribeEvent tick method
		// below receive ServerTickEvent.Post.
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);

		PreposterousModSounds.REGISTRY.register(modEventBus);
		PreposterousModBlocks.REGISTRY.register(modEventBus);
		PreposterousModBlockEntities.REGISTRY.register(modEventBus);
		PreposterousModItems.REGISTRY.register(modEventBus);
		PreposterousModEntities.REGISTRY.register(modEventBus);
		PreposterousModTabs.REGISTRY.register(modEventBus);
		PreposterousModVariables.ATTACHMENT_TYPES.register(modEventBus);
		PreposterousModMobEffects.REGISTRY.register(modEventBus);
		PreposterousModParticleTypes.REGISTRY.register(modEventBus);
		PreposterousModMenus.REGISTRY.register(modEventBus);
		PreposterousModFluids.REGISTRY.register(modEventBus);
		PreposterousModFluidTypes.REGISTRY.register(modEventBus);
	}

	/**
	 * This flips to true once registerNetworking has run. After that, addNetworkMessage refuses
	 * new entries, because the registrar has already been read.
	 */
	private static boolean networkingRegistered = false;
	/**
	 * Payloads are keyed by their type id. Adding the same id twice keeps only the later codec and
	 * handler.
	 */
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	/**
	 * Must be called before RegisterPayloadHandlersEvent fires. A later call throws
	 * IllegalStateException instead of silently dropping the message.
	 */
	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// Every stored message is registered for both directions with the same codec and handler.
		// The raw casts get around the wildcard type that the map values carry.
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional(id, ((NetworkMessage) networkMessage).reader(), ((NetworkMessage) networkMessage).handler()));
		networkingRegistered = true;
	}

	/**
	 * A concurrent queue, so work can be added from other threads while the tick handler walks it.
	 */
	private static final Collection<ServerWork> workQueue = new ConcurrentLinkedQueue<>();

	private static final class ServerWork {
		private final Runnable action;
		private int ticks;

		private ServerWork(Runnable action, int ticks) {
			this.action = action;
			this.ticks = ticks;
		}
	}

	/**
	 * The delay counts down once per server tick. A value of 3 runs on the third tick after
	 * queueing, and 0 or a negative value runs on the next tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new ServerWork(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		// Due items are gathered first and removed before any action runs. An action that queues
		// new work therefore adds to the queue safely, and that new work is not counted down until
		// the following tick.
		List<ServerWork> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.ticks--;
			if (work.ticks <= 0)
				actions.add(work);
		});
		workQueue.removeAll(actions);
		actions.forEach(work -> work.action.run());
	}
}
