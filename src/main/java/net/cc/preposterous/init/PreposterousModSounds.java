/*
 * Registers seven sound events under the preposterous namespace through a deferred register, so
 * each exists only once the registry fires and this register has been attached to the mod event
 * bus. Every entry uses the same string for its registry key and for its sound identifier, and
 * each holder hands back the live event through get() after registration.
 */
package net.cc.preposterous.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PreposterousModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "preposterous");
	/**
	 * A variable-range event carries no fixed hearing distance, so how far it carries scales with
	 * the volume it is played at. The identifier must match an entry in the mod's sound
	 * definitions for anything audible to play.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SSHURT = REGISTRY.register("sshurt", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "sshurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> PABS = REGISTRY.register("pabs", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "pabs")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GHOSTHURT = REGISTRY.register("ghosthurt", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "ghosthurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> METEORFLYING = REGISTRY.register("meteorflying", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "meteorflying")));
	public static final DeferredHolder<SoundEvent, SoundEvent> HURT = REGISTRY.register("hurt", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "hurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LEVGROWL = REGISTRY.register("levgrowl", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "levgrowl")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPECTRAL_BOSS_MUSIC = REGISTRY.register("spectral_boss_music",
			() -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("preposterous", "spectral_boss_music")));
}
