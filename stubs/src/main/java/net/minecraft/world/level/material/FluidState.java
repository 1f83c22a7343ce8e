// Stand-in for Minecraft's FluidState: a fluid with its property values (level, falling).
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }
}
