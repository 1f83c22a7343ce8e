// Stand-in for Minecraft's Attributes: the vanilla attributes the mod's creatures use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = register("attack_knockback", 0.0);
    public static final Holder<Attribute> FLYING_SPEED = register("flying_speed", 0.4);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> STEP_HEIGHT = register("step_height", 0.6);

    private static Holder<Attribute> register(String name, double defaultValue) {
        // Returns a direct holder for an attribute that is not registered and has no min/max
        // bounds, unlike Minecraft, which registers each attribute and clamps its values to a
        // range.
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue));
    }
}
