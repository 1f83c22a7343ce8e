/*
 * Declares the mod's items on one deferred register. There are three kinds: block items that reuse
 * their block's registry name, standalone items built by their own constructors, and spawn eggs
 * tied to mod entity types. Each field queues an entry when the class loads, but the item itself
 * is built later, when the item registry is filled, so block and entity lookups inside the
 * factories wait until then. The register and block helpers route every entry through
 * registerItem, which supplies the properties. A subscriber method then attaches a fluid
 * capability to the venom bucket once items exist.
 */
package net.cc.preposterous.init;

import java.util.function.Function;

import net.cc.preposterous.item.AbyssDimensionItem;
import net.cc.preposterous.item.AbyssShardItem;
import net.cc.preposterous.item.AshnomianArmorItem;
import net.cc.preposterous.item.AshnomianAxeItem;
import net.cc.preposterous.item.AshnomianDimensionItem;
import net.cc.preposterous.item.AshnomianHoeItem;
import net.cc.preposterous.item.AshnomianItem;
import net.cc.preposterous.item.AshnomianPickaxeItem;
import net.cc.preposterous.item.AshnomianShovelItem;
import net.cc.preposterous.item.AshnomianSwordItem;
import net.cc.preposterous.item.AzureRadioactiveStoneItem;
import net.cc.preposterous.item.GhostFinderItem;
import net.cc.preposterous.item.MeteoriteItemItem;
import net.cc.preposterous.item.RadiantRadioactiveStoneItem;
import net.cc.preposterous.item.RobberKnifeItem;
import net.cc.preposterous.item.SpectralArmorItem;
import net.cc.preposterous.item.SpectralAxeItem;
import net.cc.preposterous.item.SpectralDimensionItem;
import net.cc.preposterous.item.SpectralHoeItem;
import net.cc.preposterous.item.SpectralItem;
import net.cc.preposterous.item.SpectralPickaxeItem;
import net.cc.preposterous.item.SpectralShovelItem;
import net.cc.preposterous.item.SpectralSwordItem;
import net.cc.preposterous.item.SpectralVenomItem;
import net.cc.preposterous.item.VoidRadioactiveStoneItem;
import net.cc.preposterous.item.WaterBottleItem;
import net.cc.preposterous.item.WatterBottleFullItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.fluid.BucketResourceHandler;

/**
 * Lets the static registerCapabilities method below receive its event without the listener being
 * wired up by hand.
 */
@EventBusSubscriber
public class PreposterousModItems {
	/**
	 * Every field in this class goes through this one register under the preposterous namespace. A
	 * name used twice on it is rejected, so a block item and a standalone item cannot share a
	 * name.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("preposterous");
	/**
	 * The block holder's id is read now, while the class loads, but the block itself is fetched
	 * only when the item is built. The matching entry in PreposterousModBlocks must therefore be
	 * registered as well for that lookup to resolve.
	 */
	public static final DeferredItem<Item> SPECTRAL_QUARTZ = block(PreposterousModBlocks.SPECTRAL_QUARTZ);
	/**
	 * The bucket is not a block item, so it gets its own class. Its fluid capability is attached
	 * in registerCapabilities, keyed on this holder.
	 */
	public static final DeferredItem<Item> SPECTRAL_VENOM_BUCKET = register("spectral_venom_bucket", SpectralVenomItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_OBSIDIAN = block(PreposterousModBlocks.ASHNOMIAN_OBSIDIAN);
	public static final DeferredItem<Item> SPECTRAL_WOOD = block(PreposterousModBlocks.SPECTRAL_WOOD);
	public static final DeferredItem<Item> SPECTRAL_LOG = block(PreposterousModBlocks.SPECTRAL_LOG);
	public static final DeferredItem<Item> SPECTRAL_PLANKS = block(PreposterousModBlocks.SPECTRAL_PLANKS);
	public static final DeferredItem<Item> SPECTRAL_LEAVES = block(PreposterousModBlocks.SPECTRAL_LEAVES);
	public static final DeferredItem<Item> SPECTRAL_STAIRS = block(PreposterousModBlocks.SPECTRAL_STAIRS);
	public static final DeferredItem<Item> SPECTRAL_SLAB = block(PreposterousModBlocks.SPECTRAL_SLAB);
	public static final DeferredItem<Item> SPECTRAL_FENCE = block(PreposterousModBlocks.SPECTRAL_FENCE);
	public static final DeferredItem<Item> SPECTRAL_FENCE_GATE = block(PreposterousModBlocks.SPECTRAL_FENCE_GATE);
	public static final DeferredItem<Item> SPECTRAL_PRESSURE_PLATE = block(PreposterousModBlocks.SPECTRAL_PRESSURE_PLATE);
	public static final DeferredItem<Item> SPECTRAL_BUTTON = block(PreposterousModBlocks.SPECTRAL_BUTTON);
	public static final DeferredItem<Item> SPECTRAL_DIMENSION = register("spectral_dimension", SpectralDimensionItem::new);
	public static final DeferredItem<Item> ASHNOMIAN = register("ashnomian", AshnomianItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_ORE = block(PreposterousModBlocks.ASHNOMIAN_ORE);
	public static final DeferredItem<Item> ASHNOMIAN_BLOCK = block(PreposterousModBlocks.ASHNOMIAN_BLOCK);
	public static final DeferredItem<Item> ASHNOMIAN_PICKAXE = register("ashnomian_pickaxe", AshnomianPickaxeItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_AXE = register("ashnomian_axe", AshnomianAxeItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_SWORD = register("ashnomian_sword", AshnomianSwordItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_SHOVEL = register("ashnomian_shovel", AshnomianShovelItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_HOE = register("ashnomian_hoe", AshnomianHoeItem::new);
	/**
	 * The armor pieces are nested classes of one armor class, one per slot, and each takes the
	 * properties supplied by register.
	 */
	public static final DeferredItem<Item> ASHNOMIAN_ARMOR_HELMET = register("ashnomian_armor_helmet", AshnomianArmorItem.Helmet::new);
	public static final DeferredItem<Item> ASHNOMIAN_ARMOR_CHESTPLATE = register("ashnomian_armor_chestplate", AshnomianArmorItem.Chestplate::new);
	public static final DeferredItem<Item> ASHNOMIAN_ARMOR_LEGGINGS = register("ashnomian_armor_leggings", AshnomianArmorItem.Leggings::new);
	public static final DeferredItem<Item> ASHNOMIAN_ARMOR_BOOTS = register("ashnomian_armor_boots", AshnomianArmorItem.Boots::new);
	public static final DeferredItem<Item> ASH_DIRT = block(PreposterousModBlocks.ASH_DIRT);
	public static final DeferredItem<Item> BURNED_WOOD = block(PreposterousModBlocks.BURNED_WOOD);
	public static final DeferredItem<Item> BURNED_LOG = block(PreposterousModBlocks.BURNED_LOG);
	public static final DeferredItem<Item> BURNED_PLANKS = block(PreposterousModBlocks.BURNED_PLANKS);
	public static final DeferredItem<Item> BURNED_LEAVES = block(PreposterousModBlocks.BURNED_LEAVES);
	public static final DeferredItem<Item> BURNED_STAIRS = block(PreposterousModBlocks.BURNED_STAIRS);
	public static final DeferredItem<Item> BURNED_SLAB = block(PreposterousModBlocks.BURNED_SLAB);
	public static final DeferredItem<Item> BURNED_FENCE = block(PreposterousModBlocks.BURNED_FENCE);
	public static final DeferredItem<Item> BURNED_FENCE_GATE = block(PreposterousModBlocks.BURNED_FENCE_GATE);
	public static final DeferredItem<Item> BURNED_PRESSURE_PLATE = block(PreposterousModBlocks.BURNED_PRESSURE_PLATE);
	public static final DeferredItem<Item> BURNED_BUTTON = block(PreposterousModBlocks.BURNED_BUTTON);
	public static final DeferredItem<Item> ASHNOMIAN_DIMENSION = register("ashnomian_dimension", AshnomianDimensionItem::new);
	public static final DeferredItem<Item> WATER_BOTTLE = register("water_bottle", WaterBottleItem::new);
	public static final DeferredItem<Item> WATER_BOTTLE_FILLER = block(PreposterousModBlocks.WATER_BOTTLE_FILLER);
	public static final DeferredItem<Item> WATER_BOTTLE_FULL = register("water_bottle_full", WatterBottleFullItem::new);
	public static final DeferredItem<Item> METEOR_ITEM = register("meteor_item", MeteoriteItemItem::new);
	public static final DeferredItem<Item> ASHNOMIAN_TELEPORTER = block(PreposterousModBlocks.ASHNOMIAN_TELEPORTER);
	public static final DeferredItem<Item> GHOST_FINDER_HELMET = register("ghost_finder_helmet", GhostFinderItem.Helmet::new);
	public static final DeferredItem<Item> SPECTRAL = register("spectral", SpectralItem::new);
	public static final DeferredItem<Item> SPECTRAL_ORE = block(PreposterousModBlocks.SPECTRAL_ORE);
	public static final DeferredItem<Item> SPECTRAL_PICKAXE = register("spectral_pickaxe", SpectralPickaxeItem::new);
	public static final DeferredItem<Item> SPECTRAL_AXE = register("spectral_axe", SpectralAxeItem::new);
	public static final DeferredItem<Item> SPECTRAL_SWORD = register("spectral_sword", SpectralSwordItem::new);
	public static final DeferredItem<Item> SPECTRAL_SHOVEL = register("spectral_shovel", SpectralShovelItem::new);
	public static final DeferredItem<Item> SPECTRAL_HOE = register("spectral_hoe", SpectralHoeItem::new);
	public static final DeferredItem<Item> SPECTRAL_ARMOR_HELMET = register("spectral_armor_helmet", SpectralArmorItem.Helmet::new);
	public static final DeferredItem<Item> SPECTRAL_ARMOR_CHESTPLATE = register("spectral_armor_chestplate", SpectralArmorItem.Chestplate::new);
	public static final DeferredItem<Item> SPECTRAL_ARMOR_LEGGINGS = register("spectral_armor_leggings", SpectralArmorItem.Leggings::new);
	public static final DeferredItem<Item> SPECTRAL_ARMOR_BOOTS = register("spectral_armor_boots", SpectralArmorItem.Boots::new);
	/**
	 * The entity type is fetched inside the factory, when the item is built, not when this field
	 * is initialized. The entity holder must already resolve at item registration time, since
	 * get() on an unfilled holder fails.
	 */
	public static final DeferredItem<Item> ROBBER_SPAWN_EGG = register("robber_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.ROBBER.get())));
	public static final DeferredItem<Item> PRISMWOOD_WOOD = block(PreposterousModBlocks.PRISMWOOD_WOOD);
	public static final DeferredItem<Item> PRISMWOOD_LOG = block(PreposterousModBlocks.PRISMWOOD_LOG);
	public static final DeferredItem<Item> PRISMWOOD_PLANKS = block(PreposterousModBlocks.PRISMWOOD_PLANKS);
	public static final DeferredItem<Item> PRISMWOOD_LEAVES = block(PreposterousModBlocks.PRISMWOOD_LEAVES);
	public static final DeferredItem<Item> PRISMWOOD_STAIRS = block(PreposterousModBlocks.PRISMWOOD_STAIRS);
	public static final DeferredItem<Item> PRISMWOOD_SLAB = block(PreposterousModBlocks.PRISMWOOD_SLAB);
	public static final DeferredItem<Item> PRISMWOOD_FENCE = block(PreposterousModBlocks.PRISMWOOD_FENCE);
	public static final DeferredItem<Item> PRISMWOOD_FENCE_GATE = block(PreposterousModBlocks.PRISMWOOD_FENCE_GATE);
	public static final DeferredItem<Item> PRISMWOOD_PRESSURE_PLATE = block(PreposterousModBlocks.PRISMWOOD_PRESSURE_PLATE);
	public static final DeferredItem<Item> PRISMWOOD_BUTTON = block(PreposterousModBlocks.PRISMWOOD_BUTTON);
	public static final DeferredItem<Item> PRISMDIRT = block(PreposterousModBlocks.PRISMDIRT);
	public static final DeferredItem<Item> DRAGON_TWO_SPAWN_EGG = register("dragon_two_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.DRAGON_TWO.get())));
	public static final DeferredItem<Item> SPECTRAL_SPLINTER_SPAWN_EGG = register("spectral_splinter_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.SPECTRAL_SPLINTER.get())));
	/**
	 * Passing a prepared Properties lets a block item carry a rarity, which colours its name. EPIC
	 * is used for the royal spectral pieces here, and RARE for the abyss blocks and the portal
	 * frame below.
	 */
	public static final DeferredItem<Item> SPECTRAL_ROYAL_FLOOR = block(PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_ROYAL_WALL = block(PreposterousModBlocks.SPECTRAL_ROYAL_WALL, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_ROYAL_TRIM = block(PreposterousModBlocks.SPECTRAL_ROYAL_TRIM, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_DOME_GLASS = block(PreposterousModBlocks.SPECTRAL_DOME_GLASS, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_NIGHTSTAND = block(PreposterousModBlocks.SPECTRAL_NIGHTSTAND, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_PEDESTAL = block(PreposterousModBlocks.SPECTRAL_PEDESTAL, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> SPECTRAL_LUXURY_BED = block(PreposterousModBlocks.SPECTRAL_LUXURY_BED, new Item.Properties().rarity(Rarity.EPIC));
	public static final DeferredItem<Item> ABYSS_STONE = block(PreposterousModBlocks.ABYSS_STONE, new Item.Properties().rarity(Rarity.RARE));
	public static final DeferredItem<Item> ABYSS_GLOWSTONE = block(PreposterousModBlocks.ABYSS_GLOWSTONE, new Item.Properties().rarity(Rarity.RARE));
	public static final DeferredItem<Item> ASHNOMIAN_PORTAL_FRAME = block(PreposterousModBlocks.ASHNOMIAN_PORTAL_FRAME, new Item.Properties().rarity(Rarity.RARE));
	public static final DeferredItem<Item> RADIANT_RADIOACTIVE_STONE = register("radiant_radioactive_stone", RadiantRadioactiveStoneItem::new);
	public static final DeferredItem<Item> VOID_RADIOACTIVE_STONE = register("void_radioactive_stone", VoidRadioactiveStoneItem::new);
	public static final DeferredItem<Item> AZURE_RADIOACTIVE_STONE = register("azure_radioactive_stone", AzureRadioactiveStoneItem::new);
	public static final DeferredItem<Item> ROBBER_KNIFE = register("robber_knife", RobberKnifeItem::new);
	public static final DeferredItem<Item> ABYSS_SHARD = register("abyss_shard", AbyssShardItem::new);
	public static final DeferredItem<Item> ABYSS_DIMENSION = register("abyss_dimension", AbyssDimensionItem::new);
	public static final DeferredItem<Item> ABYSS_STALKER_SPAWN_EGG = register("abyss_stalker_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.ABYSS_STALKER.get())));
	public static final DeferredItem<Item> ABYSS_MAW_SPAWN_EGG = register("abyss_maw_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.ABYSS_MAW.get())));
	public static final DeferredItem<Item> ASH_WRAITH_SPAWN_EGG = register("ash_wraith_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.ASH_WRAITH.get())));
	public static final DeferredItem<Item> ASH_BRUTE_SPAWN_EGG = register("ash_brute_spawn_egg", properties -> new SpawnEggItem(properties.spawnEgg(PreposterousModEntities.ASH_BRUTE.get())));

	/**
	 * Builds an entry from a factory that takes properties. registerItem creates a fresh
	 * Item.Properties for each entry, sets the item's id on it and hands it to the factory. For
	 * example, register("ashnomian", AshnomianItem::new) yields an item with id
	 * preposterous:ashnomian built from new properties. The type parameter could keep the
	 * factory's own item type, but every field here widens it to Item.
	 */
	private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
		return REGISTRY.registerItem(name, supplier, Item.Properties::new);
	}

	/**
	 * Block item with default properties; it delegates to the two-argument form with a new
	 * Item.Properties per call.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Takes the item's name from the block holder's registry path, so a block item always carries
	 * its block's name. For example, a block holder with path ashnomian_ore yields the item
	 * preposterous:ashnomian_ore.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// The properties supplier hands back the caller's instance unchanged, so the rarity set by
		// the caller survives. block.get() runs inside the factory, so the block registry must be
		// filled before the item is built.
		return REGISTRY.registerItem(block.getId().getPath(), prop -> new BlockItem(block.get(), prop), () -> properties);
	}

	/**
	 * Capability registration happens after the registries are filled, which is why
	 * SPECTRAL_VENOM_BUCKET.get() resolves here and not at class load.
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Gives the venom bucket the item fluid capability. Each query builds a new
		// BucketResourceHandler from the access context alone, ignoring the stack argument, so
		// fluid-transfer code sees the bucket as a fluid container.
		event.registerItem(Capabilities.Fluid.ITEM, (itemStack, ctx) -> new BucketResourceHandler(ctx), SPECTRAL_VENOM_BUCKET.get());
	}
}
