// Stand-in for Minecraft's AxeItem: a axe of a tool material with its attack damage and speed.
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.tool(material, attackDamage, attackSpeed));
    }
}
