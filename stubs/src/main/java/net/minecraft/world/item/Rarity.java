// Stand-in for Minecraft's Rarity: the rarity shown on an item's name.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    RARE,
    EPIC
}
