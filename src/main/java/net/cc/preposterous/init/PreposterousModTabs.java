/*
 * Defines the mod's own creative tab and adds further entries to vanilla tabs. The tab is created
 * lazily through a deferred register whose supplier builds it with a translated title, an icon and
 * a display callback. That callback lists items and block items in a fixed order, which becomes
 * the order shown in the tab. Separately, an event handler runs as each tab's contents are built
 * and appends spectral gear only to the matching vanilla tab.
 */
package net.cc.preposterous.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * With no side given, this subscriber is registered on both client and server, and the static
 * handler below is picked up by the annotation scan.
 */
@EventBusSubscriber
public class PreposterousModTabs {

    /**
     * Holds the custom tab under the preposterous namespace; the tab only exists once this
     * register is attached to the mod event bus during setup.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "preposterous");

    /**
     * The builder supplier runs when the registry fires, not at class load, so the item and block
     * holders read inside it are already filled. The icon supplier and the displayItems callback
     * are deferred further still: the icon is built when first needed, and the callback runs each
     * time the tab contents are rebuilt.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PREPOSTEROUS = REGISTRY.register("preposterous",
            () -> CreativeModeTab.builder().title(Component.translatable("item_group.preposterous.preposterous"))
                    .icon(() -> new ItemStack(PreposterousModItems.SPECTRAL_DIMENSION.get())).displayItems((parameters, tabData) -> {
                        // Blocks are added through asItem so the tab shows their placeable item
                        // form. Each accept appends one stack, and the order of calls here is the
                        // left-to-right, top-to-bottom order in the tab. The vanilla display
                        // builder rejects the same item added twice to one tab, so every entry
                        // must stay unique.
                        tabData.accept(PreposterousModBlocks.SPECTRAL_QUARTZ.get().asItem());
                        tabData.accept(PreposterousModItems.SPECTRAL_VENOM_BUCKET.get());
                        tabData.accept(PreposterousModBlocks.ASHNOMIAN_OBSIDIAN.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_WOOD.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_LOG.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_PLANKS.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_LEAVES.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_STAIRS.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_SLAB.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_FENCE.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_FENCE_GATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_PRESSURE_PLATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_BUTTON.get().asItem());

                        // The same dimension item is the tab icon above; here it closes the
                        // spectral wood set and leads into the ashnomian group.
                        tabData.accept(PreposterousModItems.SPECTRAL_DIMENSION.get());

                        // Ashnomian material first, then its ore and storage block, the five tools
                        // and the four armour pieces in helmet-to-boots order.
                        tabData.accept(PreposterousModItems.ASHNOMIAN.get());
                        tabData.accept(PreposterousModBlocks.ASHNOMIAN_ORE.get().asItem());
                        tabData.accept(PreposterousModBlocks.ASHNOMIAN_BLOCK.get().asItem());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_PICKAXE.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_AXE.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_SWORD.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_SHOVEL.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_HOE.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_ARMOR_HELMET.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_ARMOR_CHESTPLATE.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_ARMOR_LEGGINGS.get());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_ARMOR_BOOTS.get());
                        tabData.accept(PreposterousModBlocks.ASH_DIRT.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_WOOD.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_LOG.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_PLANKS.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_LEAVES.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_STAIRS.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_SLAB.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_FENCE.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_FENCE_GATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_PRESSURE_PLATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.BURNED_BUTTON.get().asItem());
                        tabData.accept(PreposterousModItems.ASHNOMIAN_DIMENSION.get());
                        // The empty bottle, the filler block and the full bottle sit side by side.
                        tabData.accept(PreposterousModItems.WATER_BOTTLE.get());
                        tabData.accept(PreposterousModBlocks.WATER_BOTTLE_FILLER.get().asItem());
                        tabData.accept(PreposterousModItems.WATER_BOTTLE_FULL.get());
                        tabData.accept(PreposterousModBlocks.ASHNOMIAN_TELEPORTER.get().asItem());

                        // The robber spawn egg sits here among other entries rather than with the
                        // eggs grouped at the end.
                        tabData.accept(PreposterousModItems.GHOST_FINDER_HELMET.get());
                        tabData.accept(PreposterousModItems.ROBBER_SPAWN_EGG.get());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_WOOD.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_LOG.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_PLANKS.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_LEAVES.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_STAIRS.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_SLAB.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_FENCE.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_FENCE_GATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_PRESSURE_PLATE.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMWOOD_BUTTON.get().asItem());
                        tabData.accept(PreposterousModBlocks.PRISMDIRT.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_DOME_GLASS.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_NIGHTSTAND.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_PEDESTAL.get().asItem());
                        tabData.accept(PreposterousModBlocks.SPECTRAL_LUXURY_BED.get().asItem());
                        tabData.accept(PreposterousModBlocks.ABYSS_STONE.get().asItem());
                        tabData.accept(PreposterousModBlocks.ABYSS_GLOWSTONE.get().asItem());
                        tabData.accept(PreposterousModBlocks.ASHNOMIAN_PORTAL_FRAME.get().asItem());

                        // Three radioactive stone variants, then the robber knife and the abyss
                        // shard and dimension items.
                        tabData.accept(PreposterousModItems.RADIANT_RADIOACTIVE_STONE.get());
                        tabData.accept(PreposterousModItems.VOID_RADIOACTIVE_STONE.get());
                        tabData.accept(PreposterousModItems.AZURE_RADIOACTIVE_STONE.get());
                        tabData.accept(PreposterousModItems.ROBBER_KNIFE.get());
                        tabData.accept(PreposterousModItems.ABYSS_SHARD.get());
                        tabData.accept(PreposterousModItems.ABYSS_DIMENSION.get());

                        // Spawn eggs at the end of the list
                        tabData.accept(PreposterousModItems.ABYSS_STALKER_SPAWN_EGG.get());
                        tabData.accept(PreposterousModItems.ABYSS_MAW_SPAWN_EGG.get());
                        tabData.accept(PreposterousModItems.ASH_WRAITH_SPAWN_EGG.get());
                        tabData.accept(PreposterousModItems.ASH_BRUTE_SPAWN_EGG.get());

                    }).build());

    /**
     * Called once for every creative tab, vanilla or modded, as its contents are built. The
     * if-else chain takes at most one branch, so each item below lands in exactly one vanilla tab
     * and none of them is in the custom tab. Keys are compared by reference, which works because
     * resource keys are interned and the event reports the same instance as the CreativeModeTabs
     * constant.
     */
    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // Adds Spectral items to vanilla tabs
        if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            // Spectral material goes among vanilla ingredients, while spectral quartz and the
            // spectral wood set appear only in the custom tab.
            tabData.accept(PreposterousModItems.SPECTRAL.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            // The spectral ore is the only block added to vanilla building blocks.
            tabData.accept(PreposterousModBlocks.SPECTRAL_ORE.get().asItem());
        } else if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            // Tools go to tools and utilities; the sword goes separately under combat together
            // with the armour.
            tabData.accept(PreposterousModItems.SPECTRAL_PICKAXE.get());
            tabData.accept(PreposterousModItems.SPECTRAL_AXE.get());
            tabData.accept(PreposterousModItems.SPECTRAL_SHOVEL.get());
            tabData.accept(PreposterousModItems.SPECTRAL_HOE.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
            tabData.accept(PreposterousModItems.SPECTRAL_SWORD.get());
            tabData.accept(PreposterousModItems.SPECTRAL_ARMOR_HELMET.get());
            tabData.accept(PreposterousModItems.SPECTRAL_ARMOR_CHESTPLATE.get());
            tabData.accept(PreposterousModItems.SPECTRAL_ARMOR_LEGGINGS.get());
            tabData.accept(PreposterousModItems.SPECTRAL_ARMOR_BOOTS.get());

        } else if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            // These two eggs appear only in the vanilla spawn egg tab, whereas the robber, abyss
            // and ash eggs listed earlier appear only in the custom tab.
            tabData.accept(PreposterousModItems.DRAGON_TWO_SPAWN_EGG.get());
            tabData.accept(PreposterousModItems.SPECTRAL_SPLINTER_SPAWN_EGG.get());
        }
    }
}
