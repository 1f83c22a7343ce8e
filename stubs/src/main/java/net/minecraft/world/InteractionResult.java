// Stand-in for Minecraft's InteractionResult: the outcome of a click on a block or with an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    FAIL,
    PASS,
    TRY_WITH_EMPTY_HAND
}
