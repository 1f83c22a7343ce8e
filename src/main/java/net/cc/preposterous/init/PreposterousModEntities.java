/*
 * Registers the mod's entity types, then uses two event handlers to give the hostile ones spawn
 * placement rules and attribute sets. Each type is described by an EntityType.Builder that is only
 * built when the register's supplier runs, using a resource key rebuilt from the same name string.
 * The handlers read the holders with get(), so they depend on the types already being registered
 * when their events fire. Seven types appear in both handlers; the three MISC types appear in
 * neither.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.entity.AbyssMawEntity;
import net.cc.preposterous.entity.AbyssStalkerEntity;
import net.cc.preposterous.entity.AshBruteEntity;
import net.cc.preposterous.entity.AshWraithEntity;
import net.cc.preposterous.entity.DragonTwoEntity;
import net.cc.preposterous.entity.MeteoriteEntity;
import net.cc.preposterous.entity.RobberEntity;
import net.cc.preposterous.entity.SpecialEntity;
import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.cc.preposterous.entity.SsrpEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class PreposterousModEntities {
    /**
     * Declared before the holders for the same reason as the block register: the fields below call
     * register during class initialization and would otherwise see null.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "preposterous");
    /**
     * Tracking range is the distance in chunks within which clients are sent this entity; an
     * update interval of 1 sends its position every tick, and velocity updates keep the client's
     * motion in step. The 0.5 by 0.5 size gives these three MISC types a half-block hitbox.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SsrpEntity>> SSRP = register("ssrp",
            EntityType.Builder.<SsrpEntity>of(SsrpEntity::new, MobCategory.MISC)
            .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).sized(0.5f, 0.5f));
    public static final DeferredHolder<EntityType<?>, EntityType<SpecialEntity>> SPECIAL = register("special",
            EntityType.Builder.<SpecialEntity>of(SpecialEntity::new, MobCategory.MISC)
            .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).sized(0.5f, 0.5f));
    public static final DeferredHolder<EntityType<?>, EntityType<MeteoriteEntity>> METEOR = register("meteor",
            EntityType.Builder.<MeteoriteEntity>of(MeteoriteEntity::new, MobCategory.MISC)
            .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).sized(0.5f, 0.5f));
    /**
     * The MONSTER types sync every third tick instead of every tick, and notInPeaceful keeps them
     * out of Peaceful difficulty; sized takes width then height, so a robber is 0.62 blocks wide
     * and 1.82 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RobberEntity>> ROBBER = register("robber",
            EntityType.Builder.<RobberEntity>of(RobberEntity::new, MobCategory.MONSTER)
            .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).notInPeaceful().sized(0.62f, 1.82f));
    public static final DeferredHolder<EntityType<?>, EntityType<DragonTwoEntity>> DRAGON_TWO = register("dragon_two",
            EntityType.Builder.<DragonTwoEntity>of(DragonTwoEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(96).setUpdateInterval(3).notInPeaceful().sized(3.0f, 2.8f));
    /**
     * fireImmune makes this the only type here that takes no fire damage; its 96-chunk range
     * matches dragon_two, the other large type.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpectralSplinterEntity>> SPECTRAL_SPLINTER = register("spectral_splinter",
            EntityType.Builder.<SpectralSplinterEntity>of(SpectralSplinterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(96).setUpdateInterval(3).fireImmune().notInPeaceful().sized(3.2f, 2.7f));
    public static final DeferredHolder<EntityType<?>, EntityType<AbyssStalkerEntity>> ABYSS_STALKER = register("abyss_stalker",
            EntityType.Builder.<AbyssStalkerEntity>of(AbyssStalkerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(72).setUpdateInterval(3).notInPeaceful().sized(0.75f, 2.45f));
    public static final DeferredHolder<EntityType<?>, EntityType<AbyssMawEntity>> ABYSS_MAW = register("abyss_maw",
            EntityType.Builder.<AbyssMawEntity>of(AbyssMawEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(72).setUpdateInterval(3).notInPeaceful().sized(1.55f, 1.2f));
    public static final DeferredHolder<EntityType<?>, EntityType<AshWraithEntity>> ASH_WRAITH = register("ash_wraith",
            EntityType.Builder.<AshWraithEntity>of(AshWraithEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(72).setUpdateInterval(3).notInPeaceful().sized(0.8f, 2.4f));
    public static final DeferredHolder<EntityType<?>, EntityType<AshBruteEntity>> ASH_BRUTE = register("ash_brute",
            EntityType.Builder.<AshBruteEntity>of(AshBruteEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
            .setTrackingRange(72).setUpdateInterval(3).notInPeaceful().sized(1.0f, 2.6f));

    /**
     * The lambda captures the builder and builds it only when the register asks for the value; the
     * ResourceKey uses the same namespace and registryname as the registry entry, so the type's
     * own key and its registry id cannot diverge.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
        return REGISTRY.register(registryname, () -> entityTypeBuilder.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("preposterous", registryname))));
    }

    @SubscribeEvent
    public static void init(RegisterSpawnPlacementsEvent event) {
        // Each listed class sets its own spawn rule on the event; a type left out here gets no
        // placement rule from this handler.
        RobberEntity.init(event);
        DragonTwoEntity.init(event);
        SpectralSplinterEntity.init(event);
        AbyssStalkerEntity.init(event);
        AbyssMawEntity.init(event);
        AshWraithEntity.init(event);
        AshBruteEntity.init(event);
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each MONSTER type must be put here, since a living entity type needs an attribute set
        // before it can exist in the world; createAttributes() returns a builder and build() turns
        // it into the attribute supplier stored for that type.
        event.put(ROBBER.get(), RobberEntity.createAttributes().build());
        event.put(DRAGON_TWO.get(), DragonTwoEntity.createAttributes().build());
        event.put(SPECTRAL_SPLINTER.get(), SpectralSplinterEntity.createAttributes().build());
        event.put(ABYSS_STALKER.get(), AbyssStalkerEntity.createAttributes().build());
        event.put(ABYSS_MAW.get(), AbyssMawEntity.createAttributes().build());
        event.put(ASH_WRAITH.get(), AshWraithEntity.createAttributes().build());
        event.put(ASH_BRUTE.get(), AshBruteEntity.createAttributes().build());
    }
}
