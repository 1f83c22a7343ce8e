// Stand-in for Minecraft's DataComponents: the item components the mod sets.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Consumable> CONSUMABLE = new DataComponentType<>(Identifier.withDefaultNamespace("consumable"));
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>(Identifier.withDefaultNamespace("equippable"));

    private DataComponents() {
    }
}
