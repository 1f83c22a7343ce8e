// Stand-in for Minecraft's EquipmentClientInfo: the layer kinds and layers an armour texture is asked for.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {
    }

    public enum LayerType {
        HUMANOID
    }

    public record Layer(Identifier textureId) {
    }
}
