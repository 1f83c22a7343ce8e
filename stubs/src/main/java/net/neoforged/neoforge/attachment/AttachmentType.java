// Stand-in for NeoForge's AttachmentType: a default value factory and an optional sync codec and audience.
package net.neoforged.neoforge.attachment;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    final BiPredicate<IAttachmentHolder, ServerPlayer> sendToPlayer;
    final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.sendToPlayer = builder.sendToPlayer;
        this.syncCodec = builder.syncCodec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private BiPredicate<IAttachmentHolder, ServerPlayer> sendToPlayer;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            return sync((holder, player) -> true, codec);
        }

        public Builder<T> sync(BiPredicate<IAttachmentHolder, ServerPlayer> sendToPlayer, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            this.sendToPlayer = sendToPlayer;
            this.syncCodec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
