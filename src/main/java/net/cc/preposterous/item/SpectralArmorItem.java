/*
 * Mirrors the other armor set with larger numbers: one shared material and four nested pieces that
 * each hand it, with their slot, to humanoidArmor. The private constructor keeps the class closed
 * to anything but those pieces.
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

public abstract class SpectralArmorItem extends Item {

    /**
     * Base durability 105 is scaled per slot, so a helmet gets 105 × 11 = 1155 uses. Each piece
     * adds 6.0 toughness and 0.4 knockback resistance, enchantability is 63, and equipping plays
     * the empty sound. The BODY entry goes unused by these four pieces.
     */
    public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(
        105, Map.of(
            ArmorType.BOOTS, 14,
            ArmorType.LEGGINGS, 35,
            ArmorType.CHESTPLATE, 42,
            ArmorType.HELMET, 14,
            ArmorType.BODY, 42
        ), 63,
            BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY), 6.0f, 0.4f,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:spectral_armor_repair_items")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("preposterous:spectral_armor")));

    private SpectralArmorItem(Item.Properties properties) {
        super(properties);
    }

    public static class Helmet extends SpectralArmorItem {
        public Helmet(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
        }
    }

    public static class Chestplate extends SpectralArmorItem {
        public Chestplate(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
        }
    }

    public static class Leggings extends SpectralArmorItem {
        public Leggings(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
        }
    }

    public static class Boots extends SpectralArmorItem {
        public Boots(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
        }
    }
}
