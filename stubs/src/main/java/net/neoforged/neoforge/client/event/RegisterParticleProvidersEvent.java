// Stand-in for NeoForge's RegisterParticleProvidersEvent: makes each particle type's provider from its sprite set.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers;

    public RegisterParticleProvidersEvent(Map<ParticleType<?>, ParticleProvider<?>> providers) {
        this.providers = providers;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        TextureAtlasSprite sprite = new TextureAtlasSprite(BuiltInRegistries.PARTICLE_TYPE.getKey(type));
        providers.put(type, registration.create(random -> sprite));
    }
}
