// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under minecraft:.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Declares only some of vanilla's sounds; each is registered as a variable-range event under the
 * minecraft namespace, as vanilla does.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("amethyst_block_chime");
    public static final SoundEvent BEACON_ACTIVATE = register("beacon_activate");
    public static final SoundEvent BEACON_POWER_SELECT = register("beacon_power_select");
    public static final SoundEvent BLAZE_SHOOT = register("blaze_shoot");
    public static final SoundEvent BOTTLE_FILL = register("bottle_fill");
    public static final SoundEvent EMPTY = register("intentionally_empty");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman_teleport");
    public static final SoundEvent ENDER_DRAGON_DEATH = register("ender_dragon_death");
    public static final SoundEvent ENDER_DRAGON_FLAP = register("ender_dragon_flap");
    public static final SoundEvent ENDER_DRAGON_GROWL = register("ender_dragon_growl");
    public static final SoundEvent ENDER_DRAGON_HURT = register("ender_dragon_hurt");
    public static final SoundEvent END_PORTAL_SPAWN = register("end_portal_spawn");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("generic_explode");
    public static final SoundEvent GHAST_SHOOT = register("ghast_shoot");
    public static final SoundEvent ITEM_PICKUP = register("item_pickup");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("lightning_bolt_thunder");
    public static final SoundEvent PHANTOM_BITE = register("phantom_bite");
    public static final SoundEvent PILLAGER_DEATH = register("pillager_death");
    public static final SoundEvent PILLAGER_HURT = register("pillager_hurt");
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("player_attack_crit");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("player_attack_sweep");
    public static final Holder.Reference<SoundEvent> RESPAWN_ANCHOR_DEPLETE = registerForHolder("respawn_anchor_deplete");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = register("sculk_shrieker_shriek");
    public static final SoundEvent WARDEN_ROAR = register("warden_roar");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("warden_sonic_boom");
    public static final SoundEvent WITHER_AMBIENT = register("wither_ambient");
    public static final SoundEvent WITHER_SPAWN = register("wither_spawn");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.createVariableRangeEvent(id));
    }

    @SuppressWarnings("unchecked")
    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        return (Holder.Reference<SoundEvent>) BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register(name));
    }
}
