/*
 * Draws the water bottle filler's container screen: a background texture, a progress bar and an
 * animated tank both scaled from the menu's progress, a tooltip over the tank, and a status line.
 * Clicking a slot lets the base class handle the click first, then sends a button message with id
 * 0 and the menu's block position to the server. All animation timing comes from the client
 * level's game time.
 */
package net.cc.preposterous.client.gui;

import net.cc.preposterous.block.entity.WaterBottleFillerBlockEntity;
import net.cc.preposterous.init.PreposterousModScreens;
import net.cc.preposterous.network.WaterBottleFillerGUIButtonMessage;
import net.cc.preposterous.world.inventory.WaterBottleFillerGUIMenu;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class WaterBottleFillerGUIScreen extends AbstractContainerScreen<WaterBottleFillerGUIMenu> implements PreposterousModScreens.ScreenAccessor {

	private static final Identifier BACKGROUND = Identifier
			.parse("preposterous:textures/screens/water_bottle_filler_gui.png");
	private static final Identifier ANIMATED_TANK = Identifier.parse("preposterous:textures/block/wbff3.png");
	private boolean menuStateUpdateActive;

	public WaterBottleFillerGUIScreen(WaterBottleFillerGUIMenu menu, Inventory inventory, Component title) {
		// The 176 by 166 image size is also used as the full texture size when the background is
		// blitted.
		super(menu, inventory, title, 176, 166);
		inventoryLabelY = 72;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	@Override
	protected void slotClicked(Slot slot, int slotId, int button, ClickType clickType) {
		super.slotClicked(slot, slotId, button, clickType);
		// Sent on every slot click, whatever the button or click type.
		ClientPacketDistributor.sendToServer(new WaterBottleFillerGUIButtonMessage(0, menu.pos.getX(), menu.pos.getY(), menu.pos.getZ()));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Hover area is 20 by 34 pixels, from offset 78,28, enclosing the 16 by 28 tank drawn at
		// 80,31.
		if (mouseX >= this.leftPos + 78 && mouseX < this.leftPos + 98 && mouseY >= this.topPos + 28
				&& mouseY < this.topPos + 62) {
			guiGraphics.setTooltipForNextFrame(this.font,
					Component.translatable("gui.preposterous.water_bottle_filler.tank_tooltip"), mouseX, mouseY);
		}
		super.extractRenderState(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.extractBackground(guiGraphics, mouseX, mouseY, partialTicks);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth,
				this.imageHeight, this.imageWidth, this.imageHeight);

		// Bar grows up to 44 pixels from x offset 66; pulse cycles 0 to 4, one step every 2 ticks.
		int progress = menu.getScaledProgress(44);
		if (progress > 0) {
			int startX = this.leftPos + 66;
			int pulse = (int) ((gameTime() / 2L) % 5L);
			guiGraphics.fill(startX, this.topPos + 60, startX + progress, this.topPos + 64, 0xFF167FA3);
			// The bright upper strip is shorter than the dark bar by the pulse but at least 1
			// pixel wide, e.g. progress 20 and pulse 3 give a 17 pixel highlight.
			guiGraphics.fill(startX, this.topPos + 60, startX + Math.max(1, progress - pulse), this.topPos + 62,
					0xFF71E9FF);
		}

		int tankHeight = menu.getScaledProgress(28);
		if (tankHeight > 0) {
			int tankX = this.leftPos + 80;
			int tankY = this.topPos + 31;
			// The texture is 16 by 128, so it holds eight 16 pixel frames stacked vertically; v is
			// frame times 16, and a new frame is picked every 3 ticks.
			int frame = (int) ((gameTime() / 3L) % 8L);
			// Clip the animated texture so only the filled part of the tank shows
			guiGraphics.enableScissor(tankX, tankY + 28 - tankHeight, tankX + 16, tankY + 28);
			// A 16 by 16 frame region is stretched to 16 by 28 on screen.
			guiGraphics.blit(RenderPipelines.GUI_TEXTURED, ANIMATED_TANK, tankX, tankY, 0.0F, frame * 16,
					16, 28, 16, 16, 16, 128);
			guiGraphics.disableScissor();

			// The bubble climbs from 24 pixels below the tank top as game time advances, wrapping
			// every tankHeight ticks, or at least every 5.
			int bubbleY = tankY + 24 - (int) (gameTime() % Math.max(5, tankHeight));
			guiGraphics.fill(tankX + 4, bubbleY, tankX + 6, bubbleY + 2, 0xCFFFFFFF);
			// The second bubble trails 7 pixels below the first and is clamped so it never passes
			// the tank's lower edge.
			guiGraphics.fill(tankX + 11, Math.min(tankY + 26, bubbleY + 7), tankX + 12,
					Math.min(tankY + 27, bubbleY + 8), 0x99FFFFFF);
		}
	}

	protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		guiGraphics.text(this.font, Component.translatable("container.preposterous.water_bottle_filler"), 8, 7, 0xFFDFFBFF,
				false);
		guiGraphics.text(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFF90AAB8, false);

		// The percentage uses integer division, so 30 of 120 shows 25.
		Component status = menu.getProgress() > 0
				? Component.translatable("gui.preposterous.water_bottle_filler.status_filling",
						menu.getProgress() * 100 / menu.getMaxProgress())
				: menu.getSlot(WaterBottleFillerBlockEntity.OUTPUT_SLOT).hasItem()
						? Component.translatable("gui.preposterous.water_bottle_filler.status_ready")
						: Component.translatable("gui.preposterous.water_bottle_filler.status_waiting");
		// Centers the status text within the image width.
		int statusX = (this.imageWidth - this.font.width(status)) / 2;
		guiGraphics.text(this.font, status, statusX, 66, 0xFF8FEFFF, false);
	}

	private long gameTime() {
		// Falls back to 0 when there is no client or level, which freezes the animations.
		return this.minecraft != null && this.minecraft.level != null ? this.minecraft.level.getGameTime() : 0L;
	}

}
