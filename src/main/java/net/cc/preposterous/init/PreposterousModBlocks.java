/*
 * Declares the mod's block register and one deferred holder per block, each made through a single
 * private helper that hands a registry name and a constructor reference to the register. No block
 * object exists when these static fields initialize: each holder only records its name and
 * factory, and the constructor runs later, once the register's entries are added to the game's
 * block registry. Other code reads the blocks through these holders, so their values are usable
 * only after that registration step has run.
 */
package net.cc.preposterous.init;

import java.util.function.Function;

import net.cc.preposterous.block.AbyssDimensionPortalBlock;
import net.cc.preposterous.block.AbyssGlowstoneBlock;
import net.cc.preposterous.block.AbyssStoneBlock;
import net.cc.preposterous.block.AshDirtBlock;
import net.cc.preposterous.block.AshnomianBlockBlock;
import net.cc.preposterous.block.AshnomianDimensionPortalBlock;
import net.cc.preposterous.block.AshnomianObsidianBlock;
import net.cc.preposterous.block.AshnomianOreBlock;
import net.cc.preposterous.block.AshnomianPortalFrameBlock;
import net.cc.preposterous.block.AshnomianTeleporterBlock;
import net.cc.preposterous.block.BurnedButtonBlock;
import net.cc.preposterous.block.BurnedFenceBlock;
import net.cc.preposterous.block.BurnedFenceGateBlock;
import net.cc.preposterous.block.BurnedLeavesBlock;
import net.cc.preposterous.block.BurnedLogBlock;
import net.cc.preposterous.block.BurnedPlanksBlock;
import net.cc.preposterous.block.BurnedPressurePlateBlock;
import net.cc.preposterous.block.BurnedSlabBlock;
import net.cc.preposterous.block.BurnedStairsBlock;
import net.cc.preposterous.block.BurnedWoodBlock;
import net.cc.preposterous.block.PrismdirtBlock;
import net.cc.preposterous.block.PrismwoodButtonBlock;
import net.cc.preposterous.block.PrismwoodFenceBlock;
import net.cc.preposterous.block.PrismwoodFenceGateBlock;
import net.cc.preposterous.block.PrismwoodLeavesBlock;
import net.cc.preposterous.block.PrismwoodLogBlock;
import net.cc.preposterous.block.PrismwoodPlanksBlock;
import net.cc.preposterous.block.PrismwoodPressurePlateBlock;
import net.cc.preposterous.block.PrismwoodSlabBlock;
import net.cc.preposterous.block.PrismwoodStairsBlock;
import net.cc.preposterous.block.PrismwoodWoodBlock;
import net.cc.preposterous.block.SpectralBarrierBlock;
import net.cc.preposterous.block.SpectralButtonBlock;
import net.cc.preposterous.block.SpectralDimensionPortalBlock;
import net.cc.preposterous.block.SpectralDomeGlassBlock;
import net.cc.preposterous.block.SpectralFenceBlock;
import net.cc.preposterous.block.SpectralFenceGateBlock;
import net.cc.preposterous.block.SpectralLeavesBlock;
import net.cc.preposterous.block.SpectralLogBlock;
import net.cc.preposterous.block.SpectralLuxuryBedBlock;
import net.cc.preposterous.block.SpectralNightstandBlock;
import net.cc.preposterous.block.SpectralOreBlock;
import net.cc.preposterous.block.SpectralPedestalBlock;
import net.cc.preposterous.block.SpectralPlanksBlock;
import net.cc.preposterous.block.SpectralPressurePlateBlock;
import net.cc.preposterous.block.SpectralQuartzBlock;
import net.cc.preposterous.block.SpectralRoyalFloorBlock;
import net.cc.preposterous.block.SpectralRoyalTrimBlock;
import net.cc.preposterous.block.SpectralRoyalWallBlock;
import net.cc.preposterous.block.SpectralSlabBlock;
import net.cc.preposterous.block.SpectralStairsBlock;
import net.cc.preposterous.block.SpectralVenomBlock;
import net.cc.preposterous.block.SpectralWoodBlock;
import net.cc.preposterous.block.WaterBottleFillerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state; each holder's id is the namespace given to REGISTRY joined to the name
 * string passed on that holder's own line.
 */
public class PreposterousModBlocks {
    /**
     * Must stay above every holder field, because static initializers run top to bottom and a
     * field declared earlier would call register while REGISTRY is still null, failing with a
     * NullPointerException during class loading. The namespace string becomes the first half of
     * every block id made here.
     */
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("preposterous");
    /**
     * Worked case: the name "spectral_quartz" gives the id preposterous:spectral_quartz, and
     * SpectralQuartzBlock::new is kept as the factory, later called with the Properties object the
     * register supplies. Name strings must be unique within this register, since a second
     * registration under the same name is rejected, and they may only use the lowercase characters
     * allowed in an id path.
     */
    public static final DeferredBlock<Block> SPECTRAL_QUARTZ = register("spectral_quartz",
            SpectralQuartzBlock::new);
    /**
     * The path spectral_venom is also used by the fluid type in PreposterousModFluidTypes; the two
     * do not clash because blocks and fluid types live in separate registries.
     */
    public static final DeferredBlock<Block> SPECTRAL_VENOM = register("spectral_venom",
            SpectralVenomBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_OBSIDIAN = register("ashnomian_obsidian",
            AshnomianObsidianBlock::new);
    /**
     * Each field is typed DeferredBlock<Block> rather than its concrete class, so code that needs
     * a method of a specific block subclass has to cast what get() returns.
     */
    public static final DeferredBlock<Block> SPECTRAL_WOOD = register("spectral_wood",
            SpectralWoodBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_LOG = register("spectral_log",
            SpectralLogBlock::new);
    /**
     * Changing any of these name strings changes the stored id, so blocks already saved in a world
     * under the old id would no longer be matched when it loads.
     */
    public static final DeferredBlock<Block> SPECTRAL_PLANKS = register("spectral_planks",
            SpectralPlanksBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_LEAVES = register("spectral_leaves",
            SpectralLeavesBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_STAIRS = register("spectral_stairs",
            SpectralStairsBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_SLAB = register("spectral_slab",
            SpectralSlabBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_FENCE = register("spectral_fence",
            SpectralFenceBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_FENCE_GATE = register("spectral_fence_gate",
            SpectralFenceGateBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_PRESSURE_PLATE = register("spectral_pressure_plate",
            SpectralPressurePlateBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_BUTTON = register("spectral_button",
            SpectralButtonBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_DIMENSION_PORTAL = register("spectral_dimension_portal",
            SpectralDimensionPortalBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_ORE = register("ashnomian_ore",
            AshnomianOreBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_BLOCK = register("ashnomian_block",
            AshnomianBlockBlock::new);
    public static final DeferredBlock<Block> ASH_DIRT = register("ash_dirt",
            AshDirtBlock::new);
    /**
     * No field reads another, so moving an entry within the list changes no block's id or factory;
     * the one ordering rule is that every entry stays below REGISTRY.
     */
    public static final DeferredBlock<Block> BURNED_WOOD = register("burned_wood",
            BurnedWoodBlock::new);
    public static final DeferredBlock<Block> BURNED_LOG = register("burned_log",
            BurnedLogBlock::new);
    public static final DeferredBlock<Block> BURNED_PLANKS = register("burned_planks",
            BurnedPlanksBlock::new);
    public static final DeferredBlock<Block> BURNED_LEAVES = register("burned_leaves",
            BurnedLeavesBlock::new);
    public static final DeferredBlock<Block> BURNED_STAIRS = register("burned_stairs",
            BurnedStairsBlock::new);
    public static final DeferredBlock<Block> BURNED_SLAB = register("burned_slab",
            BurnedSlabBlock::new);
    public static final DeferredBlock<Block> BURNED_FENCE = register("burned_fence",
            BurnedFenceBlock::new);
    public static final DeferredBlock<Block> BURNED_FENCE_GATE = register("burned_fence_gate",
            BurnedFenceGateBlock::new);
    public static final DeferredBlock<Block> BURNED_PRESSURE_PLATE = register("burned_pressure_plate",
            BurnedPressurePlateBlock::new);
    public static final DeferredBlock<Block> BURNED_BUTTON = register("burned_button",
            BurnedButtonBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_DIMENSION_PORTAL = register("ashnomian_dimension_portal",
            AshnomianDimensionPortalBlock::new);
    public static final DeferredBlock<Block> WATER_BOTTLE_FILLER = register("water_bottle_filler",
            WaterBottleFillerBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_TELEPORTER = register("ashnomian_teleporter",
            AshnomianTeleporterBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_ORE = register("spectral_ore",
            SpectralOreBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_WOOD = register("prismwood_wood",
            PrismwoodWoodBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_LOG = register("prismwood_log",
            PrismwoodLogBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_PLANKS = register("prismwood_planks",
            PrismwoodPlanksBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_LEAVES = register("prismwood_leaves",
            PrismwoodLeavesBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_STAIRS = register("prismwood_stairs",
            PrismwoodStairsBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_SLAB = register("prismwood_slab",
            PrismwoodSlabBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_FENCE = register("prismwood_fence",
            PrismwoodFenceBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_FENCE_GATE = register("prismwood_fence_gate",
            PrismwoodFenceGateBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_PRESSURE_PLATE = register("prismwood_pressure_plate",
            PrismwoodPressurePlateBlock::new);
    public static final DeferredBlock<Block> PRISMWOOD_BUTTON = register("prismwood_button",
            PrismwoodButtonBlock::new);
    public static final DeferredBlock<Block> PRISMDIRT = register("prismdirt",
            PrismdirtBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_ROYAL_FLOOR = register("spectral_royal_floor",
            SpectralRoyalFloorBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_ROYAL_WALL = register("spectral_royal_wall",
            SpectralRoyalWallBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_ROYAL_TRIM = register("spectral_royal_trim",
            SpectralRoyalTrimBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_DOME_GLASS = register("spectral_dome_glass",
            SpectralDomeGlassBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_BARRIER = register("spectral_barrier",
            SpectralBarrierBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_NIGHTSTAND = register("spectral_nightstand",
            SpectralNightstandBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_PEDESTAL = register("spectral_pedestal",
            SpectralPedestalBlock::new);
    public static final DeferredBlock<Block> SPECTRAL_LUXURY_BED = register("spectral_luxury_bed",
            SpectralLuxuryBedBlock::new);
    public static final DeferredBlock<Block> ABYSS_STONE = register("abyss_stone",
            AbyssStoneBlock::new);
    public static final DeferredBlock<Block> ABYSS_GLOWSTONE = register("abyss_glowstone",
            AbyssGlowstoneBlock::new);
    public static final DeferredBlock<Block> ASHNOMIAN_PORTAL_FRAME = register("ashnomian_portal_frame",
            AshnomianPortalFrameBlock::new);
    /**
     * New blocks follow this line as further register calls in the same form, with a unique name
     * and a constructor that accepts a Properties argument.
     */
    public static final DeferredBlock<Block> ABYSS_DIMENSION_PORTAL = register("abyss_dimension_portal",
            AbyssDimensionPortalBlock::new);

    /**
     * Generic over the block subclass so the holder could carry the concrete type, but here B is
     * inferred as Block because every field is declared that way. The Function takes a Properties
     * and returns the block, which is why a constructor reference fits it: each block class needs
     * a constructor that accepts one Properties argument.
     */
    private static <B extends Block> DeferredBlock<B> register(String name, Function<BlockBehaviour.Properties, ? extends B> supplier) {
        // registerBlock wraps the factory in a DeferredBlock stored under name; nothing is
        // constructed until the register's entries are added to the game registry.
        return REGISTRY.registerBlock(name, supplier);
    }
}
