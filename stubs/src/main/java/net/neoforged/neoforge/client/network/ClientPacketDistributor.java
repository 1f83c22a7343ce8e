// Stand-in for NeoForge's ClientPacketDistributor: sends a payload to the in-process server through its codec.
package net.neoforged.neoforge.client.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    public static final Connection CONNECTION = new Connection();

    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload other : payloads)
            deliver(other);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.find((CustomPacketPayload.Type<T>) payload.type());
        if (registration == null)
            throw new IllegalStateException("Unknown payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // The payload is encoded, decoded and handed straight to the server handler in this
        // process, where NeoForge sends it over the connection.
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        Player player = Minecraft.getInstance().player;
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Connection connection() {
                return CONNECTION;
            }

            @Override
            public Player player() {
                return player;
            }

            @Override
            public PacketFlow flow() {
                return PacketFlow.SERVERBOUND;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the calling thread, where NeoForge queues it for the
                // main thread.
                try {
                    task.run();
                    return CompletableFuture.completedFuture(null);
                } catch (Throwable t) {
                    return CompletableFuture.failedFuture(t);
                }
            }
        });
    }
}
