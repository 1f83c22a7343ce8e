// Stand-in for Minecraft's Fluids: the empty fluid and water, registered under minecraft:.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace("empty"), new Fluid() {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return 0;
        }

        @Override
        protected boolean isEmpty() {
            return true;
        }
    });
    public static final FlowingFluid WATER = BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace("water"), new Water());

    /**
     * Only the source form exists here; Minecraft also has flowing water, whose states are not
     * sources and give amounts below 8.
     */
    private static final class Water extends FlowingFluid {
        @Override
        public Item getBucket() {
            return Items.WATER_BUCKET;
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }

        @Override
        public int getAmount(FluidState state) {
            return 8;
        }
    }
}
