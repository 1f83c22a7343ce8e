// Stand-in for NeoForge's IAttachmentHolder: something that carries attachment values.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    boolean hasData(AttachmentType<?> type);

    default boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return hasData(type.get());
    }

    void syncData(AttachmentType<?> type);
}
