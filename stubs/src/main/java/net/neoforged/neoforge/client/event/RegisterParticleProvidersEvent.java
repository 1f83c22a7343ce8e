// Stand-in for NeoForge's RegisterParticleProvidersEvent: makes each particle type's provider from its sprite set, filled from its description.
package net.neoforged.neoforge.client.event;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.StandInLauncher;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers;

    public RegisterParticleProvidersEvent(Map<ParticleType<?>, ParticleProvider<?>> providers) {
        this.providers = providers;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        JsonObject description = StandInLauncher.readJson("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        if (description == null)
            throw new IllegalStateException("Missing particle description for " + id);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        description.getAsJsonArray("textures").forEach(texture -> sprites.add(new TextureAtlasSprite(Identifier.parse(texture.getAsString()))));
        // This sprite set only picks a random sprite; Minecraft's also chooses a sprite by a
        // particle's age and can give the first sprite.
        providers.put(type, registration.create(random -> sprites.get(random.nextInt(sprites.size()))));
    }
}
