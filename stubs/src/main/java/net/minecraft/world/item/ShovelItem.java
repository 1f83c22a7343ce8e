// Stand-in for Minecraft's ShovelItem: a shovel of a tool material with its attack damage and speed.
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.tool(material, attackDamage, attackSpeed));
    }
}
