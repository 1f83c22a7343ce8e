// Stand-in for Minecraft's ClickType: the kinds of slot click in a menu screen.
package net.minecraft.world.inventory;

/**
 * Minecraft also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
