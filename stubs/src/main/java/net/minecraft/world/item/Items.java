// Stand-in for Minecraft's Items: the vanilla items the code names, registered under minecraft:.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluids;

public class Items {
    /**
     * A plain Item not tied to Blocks.AIR, unlike Minecraft, where air's item is an AirItem made
     * for that block.
     */
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item BUCKET = register("bucket", p -> new BucketItem(Fluids.EMPTY, p), new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", p -> new BucketItem(Fluids.WATER, p), new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item DIAMOND = register("diamond", Item::new, new Item.Properties());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", Item::new, new Item.Properties());
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", Item::new, new Item.Properties().fireResistant());

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.ITEM.register(key.identifier(), factory.apply(properties.setId(key)));
    }
}
