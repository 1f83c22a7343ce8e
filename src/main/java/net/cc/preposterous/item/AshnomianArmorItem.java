/*
 * Defines one armor material and four wearable pieces built from it. Each nested piece passes the
 * shared material and its own slot to humanoidArmor before calling the private base constructor,
 * so slot, defense and durability all come from one table.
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

public abstract class AshnomianArmorItem extends Item {

    /**
     * Base durability 75 is scaled per slot, so a helmet gets 75 × 11 = 825 uses. Defense comes
     * from the map, toughness and knockback resistance are zero, enchantability is 45, and repairs
     * take items from the tag. The BODY entry is not read by any piece here.
     */
    public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(
        75, Map.of(
            ArmorType.BOOTS, 10,
            ArmorType.LEGGINGS, 25,
            ArmorType.CHESTPLATE, 30,
            ArmorType.HELMET, 10,
            ArmorType.BODY, 30
        ), 45, BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY), 0.0f, 0.0f,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:ashnomian_armor_repair_items")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("preposterous:ashnomian_armor")));

    /**
     * Private, so only the nested pieces can extend this class.
     */
    private AshnomianArmorItem(Item.Properties properties) {
        super(properties);
    }

    public static class Helmet extends AshnomianArmorItem {
        public Helmet(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
        }
    }

    public static class Chestplate extends AshnomianArmorItem {
        public Chestplate(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
        }
    }

    public static class Leggings extends AshnomianArmorItem {
        public Leggings(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
        }
    }

    public static class Boots extends AshnomianArmorItem {
        public Boots(Item.Properties properties) {
            super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
        }
    }
}
