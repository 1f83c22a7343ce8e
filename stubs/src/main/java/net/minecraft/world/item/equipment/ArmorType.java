// Stand-in for Minecraft's ArmorType: which armour piece and the slot it goes in.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public enum ArmorType {
    HELMET(EquipmentSlot.HEAD, 11),
    CHESTPLATE(EquipmentSlot.CHEST, 16),
    LEGGINGS(EquipmentSlot.LEGS, 15),
    BOOTS(EquipmentSlot.FEET, 13),
    /**
     * BODY maps to CHEST here, where Minecraft uses EquipmentSlot.BODY.
     */
    BODY(EquipmentSlot.CHEST, 16);

    private final EquipmentSlot slot;
    private final int unitDurability;

    ArmorType(EquipmentSlot slot, int unitDurability) {
        this.slot = slot;
        this.unitDurability = unitDurability;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public int getDurability(int baseDurability) {
        return unitDurability * baseDurability;
    }
}
