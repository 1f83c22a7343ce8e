// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs, registered under minecraft:.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs");
    private static final List<ResourceKey<CreativeModeTab>> VANILLA = List.of(BUILDING_BLOCKS, COMBAT, TOOLS_AND_UTILITIES, INGREDIENTS, SPAWN_EGGS);

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
        // Each vanilla tab gets only its title here, with an empty icon and no display items,
        // unlike Minecraft's filled tabs.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.identifier(),
                CreativeModeTab.builder().title(Component.translatable("itemGroup." + name)).build());
        return key;
    }

    public static List<ResourceKey<CreativeModeTab>> vanillaTabs() {
        return VANILLA;
    }
}
