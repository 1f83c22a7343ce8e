// Stand-in for Minecraft's SpawnEggItem: an egg naming the entity type it spawns.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Item.Properties properties) {
        super(properties);
        this.type = properties.spawnEggType;
    }
}
