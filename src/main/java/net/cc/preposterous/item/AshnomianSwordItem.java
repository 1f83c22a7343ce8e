/*
 * Sets up a sword whose durability, repair items and harvest limits come from a private tool
 * material.
 */
package net.cc.preposterous.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class AshnomianSwordItem extends Item {
    private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2380, 16f, 0.0f, 70,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:ashnomian_sword_repair_items")));

    public AshnomianSwordItem(Item.Properties properties) {
        // Adds 29 attack damage plus the material's 0.0 bonus, and +4 attack speed.
        super(properties.sword(TOOL_MATERIAL, 29, 4));
    }
}
