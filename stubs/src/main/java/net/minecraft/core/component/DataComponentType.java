// Stand-in for Minecraft's DataComponentType: an identity-compared key of an item's component map.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

public final class DataComponentType<T> {
    private final Identifier name;

    public DataComponentType(Identifier name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
