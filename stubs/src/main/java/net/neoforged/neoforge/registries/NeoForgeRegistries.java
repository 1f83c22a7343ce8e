// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries, listed in BuiltInRegistries.REGISTRY.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.fluids.FluidType;

public final class NeoForgeRegistries {
    public static final Registry<FluidType> FLUID_TYPES = create("fluid_type");
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = create("attachment_types");

    private NeoForgeRegistries() {
    }

    private static <T> Registry<T> create(String name) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("neoforge", name));
        return BuiltInRegistries.REGISTRY.register(key.identifier(), new Registry<>(key));
    }
}
