// Stand-in for NeoForge's PayloadRegistrar: records each payload type's codec and handler for in-process delivery.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new ConcurrentHashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The version is stored but never compared, unlike NeoForge, which checks it against the
        // other side's.
        if (REGISTERED.putIfAbsent(type, new Registration<>(type, codec, handler, version)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        return this;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> find(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) REGISTERED.get(type);
    }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
    }
}
