/*
 * A harmful status effect with a fixed colour and no behaviour of its own.
 */
package net.cc.preposterous.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MobCurseMobEffect extends MobEffect {
	public MobCurseMobEffect() {
		super(MobEffectCategory.HARMFUL, -10092391);
	}
}
