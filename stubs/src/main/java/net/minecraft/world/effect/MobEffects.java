// Stand-in for Minecraft's MobEffects: the vanilla effects the mod applies, registered under minecraft:.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final Holder<MobEffect> NAUSEA = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final Holder<MobEffect> GLOWING = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    public static final Holder<MobEffect> DARKNESS = register("darkness", MobEffectCategory.HARMFUL, 0x292721);

    /**
     * Effects carry only a category and colour. The attribute changes vanilla attaches, such as
     * slowness lowering speed, are absent.
     */
    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace(name), new MobEffect(category, color));
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }
}
