// Stand-in for NeoForge's RegisterFluidModelsEvent: collects the fluid model of each fluid.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.core.Holder;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterFluidModelsEvent extends Event implements IModBusEvent {
    private final Map<Fluid, FluidModel.Unbaked> models;

    public RegisterFluidModelsEvent(Map<Fluid, FluidModel.Unbaked> models) {
        this.models = models;
    }

    @SafeVarargs
    public final void register(FluidModel.Unbaked model, Holder<Fluid>... fluids) {
        for (Holder<Fluid> fluid : fluids) {
            models.put(fluid.value(), model);
        }
    }
}
