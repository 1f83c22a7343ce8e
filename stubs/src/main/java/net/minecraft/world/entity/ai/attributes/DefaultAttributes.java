// Stand-in for Minecraft's DefaultAttributes: attribute suppliers per living entity type (the player's and the mod's).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only the player's supplier is preset here, unlike Minecraft's table, which covers every
        // vanilla living entity type.
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null)
            throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }
}
