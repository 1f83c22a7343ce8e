/*
 * Builds a fire-resistant axe from a private diamond-tier tool material.
 */
package net.cc.preposterous.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SpectralAxeItem extends AxeItem {
    /**
     * 3811 uses, mining speed 19, no damage bonus and enchantability 98; blocks in the
     * incorrect-for-diamond tag drop nothing when mined.
     */
    private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 3811, 19.0f, 0.0f, 98,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:spectral_axe_repair_items")));

    public SpectralAxeItem(Item.Properties properties) {
        // 62 attack damage and +2 attack speed; fireResistant keeps the dropped item from burning.
        super(TOOL_MATERIAL, 62f, 2f, properties.fireResistant());
    }
}
