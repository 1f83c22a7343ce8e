/*
 * Declares the ghost finder armor material and a helmet item that wears it. The private
 * constructor lets only nested classes extend this type, so Helmet is the one way to build it
 * here. Helmet passes the shared material through Item.Properties.humanoidArmor with the helmet
 * slot, which picks that slot's defense from the map.
 */
package net.cc.preposterous.item;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

public abstract class GhostFinderItem extends Item {

    /**
     * Defense per slot: helmet 5, boots 2, the rest 0; toughness and knockback resistance 0, an
     * empty equip sound, and the worn look found by the ghost_finder equipment asset key.
     */
    public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(
        0, Map.of(
            ArmorType.BOOTS, 2,
            ArmorType.LEGGINGS, 0,
            ArmorType.CHESTPLATE, 0,
            ArmorType.HELMET, 5,
                ArmorType.BODY, 0
        ), 1, BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY), 0.0f, 0.0f,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:ghost_finder_repair_items")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("preposterous:ghost_finder"))
            );

    private GhostFinderItem(Item.Properties properties) {
        super(properties);
    }

    public static class Helmet extends GhostFinderItem {
        public Helmet(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
        }
    }
}
