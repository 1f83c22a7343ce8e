/*
 * Registers the water bottle filler's menu type.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.world.inventory.WaterBottleFillerGUIMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PreposterousModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "preposterous");

	/**
	 * The factory used here receives the extra buffer on the client, which is how the block
	 * position written when the menu opens reaches the menu's constructor.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<WaterBottleFillerGUIMenu>> WATER_BOTTLE_FILLER_GUI = REGISTRY.register("water_bottle_filler_gui", () -> IMenuTypeExtension.create(WaterBottleFillerGUIMenu::new));
}
