// Stand-in for Minecraft's EquipmentAsset: the registry type naming an equipment's look.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
