// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the code names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Names only six of vanilla's damage-type keys, with vanilla's paths.
 */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire");
    ResourceKey<DamageType> CACTUS = key("cactus");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
