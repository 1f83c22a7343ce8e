// Stand-in for Minecraft's DataComponents: the item components the mod sets.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.Consumable;

public final class DataComponents {
    public static final DataComponentType<Consumable> CONSUMABLE = new DataComponentType<>(Identifier.withDefaultNamespace("consumable"));

    private DataComponents() {
    }
}
