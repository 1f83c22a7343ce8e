// Stand-in for NeoForge's SyncAttachmentsPayload: an attachment value sent to a player (decoded copy kept).
package net.neoforged.neoforge.network.payload;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public record SyncAttachmentsPayload(IAttachmentHolder holder, AttachmentType<?> type, Object value) {
}
