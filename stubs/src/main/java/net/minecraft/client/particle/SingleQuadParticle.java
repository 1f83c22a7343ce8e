// Stand-in for Minecraft's SingleQuadParticle: a particle showing one sprite on a layer.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class SingleQuadParticle extends Particle {
    protected TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        this.sprite = sprite;
    }

    protected abstract Layer getLayer();

    public TextureAtlasSprite getSprite() {
        return sprite;
    }

    /**
     * Only TRANSLUCENT exists in this stub; the game also defines other layers, such as an opaque
     * one.
     */
    public enum Layer {
        TRANSLUCENT
    }
}
