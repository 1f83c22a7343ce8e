// Stand-in for Minecraft's Fluid: a fluid kind with its states and bucket.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        this.stateDefinition = builder.create(FluidState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    protected final void registerDefaultState(FluidState state) {
        this.defaultFluidState = state;
    }

    public abstract Item getBucket();

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    protected boolean isEmpty() {
        return false;
    }
}
