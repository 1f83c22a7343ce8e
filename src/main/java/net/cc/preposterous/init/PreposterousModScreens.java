/*
 * Client-only listener that, when menu screens are registered, binds the water bottle filler menu
 * type to a screen built from it, and declares a callback interface for pushing named element
 * state into a screen.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.client.gui.WaterBottleFillerGUIScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(Dist.CLIENT)
public class PreposterousModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(PreposterousModMenus.WATER_BOTTLE_FILLER_GUI.get(), WaterBottleFillerGUIScreen::new);
	}
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
