/*
 * Checks creative tab contents after the mod has loaded. The mod's own tab must list its items in
 * an exact order and have the expected icon and title. Vanilla tabs must receive exactly the
 * spectral items. The two ids overloads turn a space-separated path list, or a collection of
 * stacks, into lists of namespaced id strings, so every assertion compares lists in which order
 * and duplicates both count.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.item.CreativeModeTabs.*;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.init.PreposterousModTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;

class CreativeTabsTest {
    @Test
    void preposterousTabListsItsEntriesInOrder() {
        StandInLauncher.load();
        CreativeModeTab tab = PreposterousModTabs.PREPOSTEROUS.get();
        // Contents have to be built before getDisplayItems is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // This list is compared in order, so a new item has to be inserted at its exact place.
        assertEquals(ids("spectral_quartz spectral_venom_bucket ashnomian_obsidian spectral_wood spectral_log spectral_planks"
                + " spectral_leaves spectral_stairs spectral_slab spectral_fence spectral_fence_gate spectral_pressure_plate"
                + " spectral_button spectral_dimension ashnomian ashnomian_ore ashnomian_block ashnomian_pickaxe ashnomian_axe"
                + " ashnomian_sword ashnomian_shovel ashnomian_hoe ashnomian_armor_helmet ashnomian_armor_chestplate"
                + " ashnomian_armor_leggings ashnomian_armor_boots ash_dirt burned_wood burned_log burned_planks burned_leaves"
                + " burned_stairs burned_slab burned_fence burned_fence_gate burned_pressure_plate burned_button"
                + " ashnomian_dimension water_bottle water_bottle_filler water_bottle_full ashnomian_teleporter ghost_finder_helmet"
                + " robber_spawn_egg prismwood_wood prismwood_log prismwood_planks prismwood_leaves prismwood_stairs prismwood_slab"
                + " prismwood_fence prismwood_fence_gate prismwood_pressure_plate prismwood_button prismdirt spectral_royal_floor"
                + " spectral_royal_wall spectral_royal_trim spectral_dome_glass spectral_nightstand spectral_pedestal"
                + " spectral_luxury_bed abyss_stone abyss_glowstone ashnomian_portal_frame radiant_radioactive_stone"
                + " void_radioactive_stone azure_radioactive_stone robber_knife abyss_shard abyss_dimension"
                + " abyss_stalker_spawn_egg abyss_maw_spawn_egg ash_wraith_spawn_egg ash_brute_spawn_egg"), ids(tab.getDisplayItems()));
        // The tab's icon has to be the spectral dimension item.
        assertSame(PreposterousModItems.SPECTRAL_DIMENSION.get(), tab.getIconItem().getItem());
        assertEquals("Preposterous", tab.getDisplayName().getString());
    }

    @Test
    void vanillaTabsGetExactlyTheSpectralItems() {
        StandInLauncher.load();
        // The maps are compared with equals, so the order between tabs does not matter, but the
        // order inside each tab's list does. A tab that receives an extra entry, or an extra tab,
        // makes the test fail.
        assertEquals(Map.of(INGREDIENTS, ids("spectral"), BUILDING_BLOCKS, ids("spectral_ore"),
                TOOLS_AND_UTILITIES, ids("spectral_pickaxe spectral_axe spectral_shovel spectral_hoe"),
                COMBAT, ids("spectral_sword spectral_armor_helmet spectral_armor_chestplate spectral_armor_leggings spectral_armor_boots"),
                SPAWN_EGGS, ids("dragon_two_spawn_egg spectral_splinter_spawn_egg")),
                Map.copyOf(StandInLauncher.TAB_CONTENTS.entrySet().stream().collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, e -> ids(e.getValue())))));
    }

    private static List<String> ids(String paths) {
        // Splits on single spaces: "spectral_pickaxe spectral_axe" becomes
        // ["preposterous:spectral_pickaxe", "preposterous:spectral_axe"]. A doubled space would
        // add a bare "preposterous:" entry.
        return Stream.of(paths.split(" ")).map(p -> "preposterous:" + p).toList();
    }

    private static List<String> ids(Collection<ItemStack> stacks) {
        // Appending "" turns the registry key into its string form.
        return stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()) + "").toList();
    }
}
