// Stand-in for NeoForge's AttachmentHolder: attachment values of an entity or level; sync sends decoded copies to players.
package net.neoforged.neoforge.attachment;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.payload.SyncAttachmentsPayload;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    public void syncData(AttachmentType<?> type) {
        if (type.syncCodec != null && hasData(type))
            send(type);
    }

    private <T> void send(AttachmentType<T> type) {
        Level level = this instanceof Level self ? self : this instanceof Entity entity ? entity.level() : null;
        List<ServerPlayer> audience = new ArrayList<>();
        if (level != null) {
            // Every player in the level gets an entity's update here; NeoForge sends it only to
            // players tracking that entity and to the player itself.
            for (Player player : level.players())
                if (player instanceof ServerPlayer serverPlayer)
                    audience.add(serverPlayer);
        }
        if (this instanceof ServerPlayer self && !audience.contains(self))
            audience.add(self);
        for (ServerPlayer player : audience) {
            if (!type.sendToPlayer.test(this, player))
                continue;
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            type.syncCodec.encode(buffer, getData(type));
            player.connection.send(new SyncAttachmentsPayload(this, type, type.syncCodec.decode(buffer)));
        }
    }
}
