/*
 * Registers one mob effect, mob_curse, whose behaviour lives in MobCurseMobEffect, on a deferred
 * register under the preposterous namespace.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.potion.MobCurseMobEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PreposterousModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "preposterous");
	public static final DeferredHolder<MobEffect, MobEffect> MOB_CURSE = REGISTRY.register("mob_curse", MobCurseMobEffect::new);
}
