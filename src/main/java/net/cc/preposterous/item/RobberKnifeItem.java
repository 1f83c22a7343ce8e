/*
 * Sword-style item built on an iron-level tool material that is repaired with items from its own
 * tag.
 */
package net.cc.preposterous.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class RobberKnifeItem extends Item {
    /**
     * Iron-level mining limits, 250 durability, speed 6, no bonus damage, enchantability 14.
     */
    private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 6f, 0.0f, 14,
            TagKey.create(Registries.ITEM, Identifier.parse("preposterous:robber_knife_repair_items")));

    public RobberKnifeItem(Item.Properties properties) {
        // Applies sword behavior with damage 6 and speed 2, taken together with the material
        // above.
        super(properties.sword(TOOL_MATERIAL, 6, 2));
    }
}
