// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod sends, registered under minecraft:.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType ASH = register("ash");
    public static final SimpleParticleType BUBBLE = register("bubble");
    public static final SimpleParticleType BUBBLE_POP = register("bubble_pop");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType DAMAGE_INDICATOR = register("damage_indicator");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType SCULK_SOUL = register("sculk_soul");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SOUL = register("soul");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType SPLASH = register("splash");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        // Every type gets overrideLimiter false here; Minecraft registers some, such as explosion,
        // with true.
        return BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
