// Stand-in for Minecraft's DamageSources: makes the common damage sources from the level's damage types.
package net.minecraft.world.damagesource;

import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Function<ResourceKey<DamageType>, Holder<DamageType>> types;

    /**
     * Types come from a lookup function instead of the registry access the real class is built
     * from.
     */
    public DamageSources(Function<ResourceKey<DamageType>, Holder<DamageType>> types) {
        this.types = types;
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(types.apply(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        return new DamageSource(types.apply(key), entity);
    }

    public DamageSource fellOutOfWorld() {
        return source(DamageTypes.FELL_OUT_OF_WORLD);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }
}
