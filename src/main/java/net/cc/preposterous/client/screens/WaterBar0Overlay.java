/*
 * Draws a row of five empty water icons near the top centre of the HUD on each GUI frame, but only
 * while WaterBar0DisplayOverlayIngameProcedure returns true for the client player. The handler
 * reads the scaled GUI size, asks the procedure, then blits one texture five times at fixed
 * offsets, and it keeps nothing between frames.
 */
package net.cc.preposterous.client.screens;

import net.cc.preposterous.procedures.WaterBar0DisplayOverlayIngameProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Registers the static handler on the client side only.
 */
@EventBusSubscriber({Dist.CLIENT})
public class WaterBar0Overlay {
	private static final Identifier IMAGE_0 = Identifier.parse("preposterous:textures/screens/unwater.png");
	private static final Identifier IMAGE_1 = Identifier.parse("preposterous:textures/screens/unwater.png");
	private static final Identifier IMAGE_2 = Identifier.parse("preposterous:textures/screens/unwater.png");
	private static final Identifier IMAGE_3 = Identifier.parse("preposterous:textures/screens/unwater.png");
	private static final Identifier IMAGE_4 = Identifier.parse("preposterous:textures/screens/unwater.png");

	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// This is the scaled GUI size, and integer halving drops an odd pixel, so a width of 427
		// centres at 213.
		int w = event.getGuiGraphics().guiWidth();
		int h = event.getGuiGraphics().guiHeight();
		Player entity = Minecraft.getInstance().player;
		if (WaterBar0DisplayOverlayIngameProcedure.execute(entity)) {
			// Slots step 18 pixels from w/2-54 to w/2+18, which leaves a 2-pixel gap between
			// 16-pixel icons; IMAGE_4 below takes the leftmost slot.
			event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, IMAGE_0, w / 2 - 36, h / 2 - 121, 0.0F, 0.0F, 16, 16, 16, 16);
			event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, IMAGE_1, w / 2 - 18, h / 2 - 121, 0.0F, 0.0F, 16, 16, 16, 16);
			event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, IMAGE_2, w / 2, h / 2 - 121, 0.0F, 0.0F, 16, 16, 16, 16);
			event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, IMAGE_3, w / 2 + 18, h / 2 - 121, 0.0F, 0.0F, 16, 16, 16, 16);
			event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, IMAGE_4, w / 2 - 54, h / 2 - 121, 0.0F, 0.0F, 16, 16, 16, 16);
		}
	}
}
