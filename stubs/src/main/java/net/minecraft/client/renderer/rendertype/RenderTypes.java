// Stand-in for Minecraft's RenderTypes: the render types entity renderers ask for.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
