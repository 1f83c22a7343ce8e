// Stand-in for Minecraft's EntityType: factory, category and size of an entity kind, built from a Builder.
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width;
    final float height;
    private final boolean fireImmune;
    private final boolean canSpawnInPeaceful;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        this.factory = builder.factory;
        this.category = builder.category;
        this.width = builder.width;
        this.height = builder.height;
        this.fireImmune = builder.fireImmune;
        this.canSpawnInPeaceful = builder.canSpawnInPeaceful;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        EntityType<T> type = builder.build(key);
        BuiltInRegistries.ENTITY_TYPE.register(key.identifier(), type);
        return type;
    }

    public T create(Level level, EntitySpawnReason reason) {
        // The spawn reason is ignored and no feature-flag check is made, unlike the real method.
        return factory.create(this, level);
    }

    public T create(ServerLevel level, Consumer<T> consumer, BlockPos pos, EntitySpawnReason reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = create(level, reason);
        if (entity == null)
            return null;
        // Both offset flags are ignored and no random yaw is set, whereas the real method can
        // raise Y and randomises facing.
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (consumer != null)
            consumer.accept(entity);
        if (entity instanceof Mob mob)
            mob.finalizeSpawn(level, new DifficultyInstance(level.getDifficulty()), reason, null);
        return entity;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public String getDescriptionId() {
        return "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return key.identifier().toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;
        private boolean canSpawnInPeaceful = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> notInPeaceful() {
            this.canSpawnInPeaceful = false;
            return this;
        }

        /**
         * These three setters drop their argument, where the real builder stores tracking range,
         * update interval and velocity updates.
         */
        public Builder<T> setTrackingRange(int range) {
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this, key);
        }
    }
}
