// Stand-in for Minecraft's GuiGraphicsExtractor: records each draw call of a frame (what, where, size, colour).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Draw> calls = new ArrayList<>();
    private final int width;
    private final int height;
    private int offsetX;
    private int offsetY;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /**
     * Records only texture, position and size, ignoring pipeline, u, v and texture size, which the
     * game's blit uses to pick the texture region.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("blit", texture, x, y, width, height, -1);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record("blit", texture, x, y, width, height, -1);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, x1, y1, x2 - x1, y2 - y1, color);
    }

    /**
     * The rectangle is only recorded and later draws are not clipped, unlike the game's scissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        record("scissor", null, x1, y1, x2 - x1, y2 - y1, 0);
    }

    public void disableScissor() {
        record("scissor_off", null, 0, 0, 0, 0, 0);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", text.getString(), x, y, font.width(text), font.lineHeight, color);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        record("tooltip", text.getString(), x, y, font.width(text), font.lineHeight, 0);
    }

    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    private void record(String op, Object subject, int x, int y, int width, int height, int color) {
        calls.add(new Draw(op, subject, x + offsetX, y + offsetY, width, height, color));
    }

    public record Draw(String op, Object subject, int x, int y, int width, int height, int color) {
    }
}
