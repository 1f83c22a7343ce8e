// Stand-in for Minecraft's RenderType: how a model is drawn (kind and texture), kept as a name.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
