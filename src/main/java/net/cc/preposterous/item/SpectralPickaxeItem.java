/*
 * Builds a fire-resistant pickaxe whose material matches the spectral axe except for its repair
 * tag.
 */
package net.cc.preposterous.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SpectralPickaxeItem extends Item {
    private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 3811, 19.0f, 0.0f, 98,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:spectral_pickaxe_repair_items")));

    public SpectralPickaxeItem(Item.Properties properties) {
        // 27 attack damage and +4 attack speed, mining at speed 19 on blocks a pickaxe can break.
        super(properties.pickaxe(TOOL_MATERIAL, 27, 4).fireResistant());
    }
}
