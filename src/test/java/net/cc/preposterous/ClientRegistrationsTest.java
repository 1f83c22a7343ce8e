package net.cc.preposterous;

import static net.cc.preposterous.init.PreposterousModEntities.*;
import static net.cc.preposterous.init.PreposterousModItems.*;
import static net.neoforged.neoforge.client.StandInClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.cc.preposterous.client.model.*;
import net.cc.preposterous.client.particle.*;
import net.cc.preposterous.client.renderer.state.*;
import net.cc.preposterous.init.PreposterousModFluidTypes;
import net.cc.preposterous.init.PreposterousModFluids;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientRegistrationsTest {
    @BeforeAll
    static void load() {
        StandInLauncher.load();
    }

    @Test
    void everyModEntityRendersThroughItsRegisteredRenderer() {
        ServerLevel level = StandInLauncher.newServer().overworld();
        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).getNamespace().equals("preposterous")).toList();
        assertEquals(10, types.size());
        for (EntityType<?> type : types) {
            SubmitNodeCollector nodes = new SubmitNodeCollector();
            EntityRenderState state = renderEntity(type.create(level, EntitySpawnReason.SPAWNER), nodes);
            if (state instanceof ThrownItemRenderState thrown)
                assertFalse(thrown.item.isEmpty(), type.toString());
            else
                assertTrue(nodes.submitted.get(0).renderType().texture().toString().startsWith("preposterous:textures/entities/"), type.toString());
        }
    }

    @Test
    void attacksStartTheirAnimationsInTheRenderStateAndMoveTheModel() {
        MinecraftServer server = StandInLauncher.newServer();
        ServerLevel level = server.overworld();
        Entity player = server.getPlayerList().getPlayers().get(0);
        player.teleportTo(6600, 64, 6600);
        List<Mob> mobs = List.of(spawn(level, ROBBER, 0), spawn(level, DRAGON_TWO, 1), spawn(level, SPECTRAL_SPLINTER, 2));
        mobs.forEach(mob -> mob.doHurtTarget(level, player));
        RobberRenderState robber = (RobberRenderState) renderEntity(mobs.get(0), new SubmitNodeCollector());
        assertTrue(robber.playingAttackAnimation && (robber.swingAnimationState.isStarted() || robber.dashAnimationState.isStarted()));
        DragonTwoRenderState dragon = (DragonTwoRenderState) renderEntity(mobs.get(1), new SubmitNodeCollector());
        assertTrue(dragon.playingAttackAnimation && (dragon.biteAnimationState.isStarted() || dragon.roarAnimationState.isStarted()));
        SpectralSplinterRenderState splinter = (SpectralSplinterRenderState) renderEntity(mobs.get(2), new SubmitNodeCollector());
        assertTrue(splinter.playingAttackAnimation && (splinter.slashAnimationState.isStarted()
                || splinter.burstAnimationState.isStarted() || splinter.dashAnimationState.isStarted()));
        StandInLauncher.tick(server, 4);
        mobs.forEach(mob -> assertTrue(moved(mob), mob.getType().toString()));
    }

    @Test
    void everyAnimationEventMovesItsModelAndModelsBakeOnlyFromTheirOwnLayers() {
        MinecraftServer server = StandInLauncher.newServer();
        ServerLevel level = server.overworld();
        Map<DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>>, byte[]> events = Map.of(
                ROBBER, new byte[] {70, 71, 72, 73, 75}, DRAGON_TWO, new byte[] {64, 65}, SPECTRAL_SPLINTER, new byte[] {60, 61, 62, 63});
        Map<Mob, Byte> sent = new java.util.HashMap<>();
        events.forEach((type, bytes) -> {
            for (byte event : bytes) {
                Mob mob = spawn(level, type, sent.size());
                level.broadcastEntityEvent(mob, event);
                sent.put(mob, event);
            }
        });
        StandInLauncher.tick(server, 4);
        sent.forEach((mob, event) -> assertTrue(moved(mob), mob.getType() + " event " + event));

        Map.of(ROBBER, ModelRobber.LAYER_LOCATION, DRAGON_TWO, ModelRealisticDragon.LAYER_LOCATION,
                SPECTRAL_SPLINTER, Modelspectralsplinter.LAYER_LOCATION, ABYSS_MAW, ModelAbyssMaw.LAYER_LOCATION,
                ABYSS_STALKER, ModelAbyssStalker.LAYER_LOCATION, ASH_WRAITH, ModelAshWraith.LAYER_LOCATION,
                ASH_BRUTE, ModelAshBrute.LAYER_LOCATION).forEach((type, layer) -> {
            EntityRendererProvider<?> provider = RENDERER_PROVIDERS.get(type.get());
            assertNotNull(provider.create(new EntityRendererProvider.Context(Map.of(layer, LAYER_DEFINITIONS.get(layer)))));
            if (events.containsKey(type))
                assertThrows(NoSuchElementException.class, () -> provider.create(
                        new EntityRendererProvider.Context(Map.of(layer, ModelAbyssMaw.createBodyLayer()))), type.getId() + " part");
        });
    }

    @Test
    void eachArmourPieceGivesItsOwnTextureWithLeggingsOnTheSecondLayer() {
        Map.of(ASHNOMIAN_ARMOR_HELMET, "ashnomian_layer_1", ASHNOMIAN_ARMOR_CHESTPLATE, "ashnomian_layer_1",
                ASHNOMIAN_ARMOR_LEGGINGS, "ashnomian_layer_2", ASHNOMIAN_ARMOR_BOOTS, "ashnomian_layer_1",
                SPECTRAL_ARMOR_HELMET, "spectral_layer_1", SPECTRAL_ARMOR_CHESTPLATE, "spectral_layer_1",
                SPECTRAL_ARMOR_LEGGINGS, "spectral_layer_2", SPECTRAL_ARMOR_BOOTS, "spectral_layer_1",
                GHOST_FINDER_HELMET, "glasses_layer_1").forEach((item, texture) -> assertEquals(
                "preposterous:textures/models/armor/" + texture + ".png", ITEM_EXTENSIONS.get(item.get()).getArmorTexture(
                        new ItemStack(item.get()), EquipmentClientInfo.LayerType.HUMANOID, null, null).toString(), item.getId().toString()));
    }

    @Test
    void venomBucketHoldsTheVenomWhoseFluidModelAndTypeExtensionAreRegistered() {
        ResourceHandler<FluidResource> bucket = new ItemStack(SPECTRAL_VENOM_BUCKET.get()).getCapability(Capabilities.Fluid.ITEM);
        assertSame(PreposterousModFluids.SPECTRAL_VENOM.get(), bucket.getResource(0).getFluid());
        assertEquals(1000, bucket.getAmountAsLong(0));
        var model = FLUID_MODELS.get(PreposterousModFluids.SPECTRAL_VENOM.get());
        assertSame(model, FLUID_MODELS.get(PreposterousModFluids.FLOWING_SPECTRAL_VENOM.get()));
        assertEquals("preposterous:block/vws", model.stillMaterial().texture().toString());
        assertEquals("preposterous:block/sv", model.flowingMaterial().texture().toString());
        assertNotNull(FLUID_TYPE_EXTENSIONS.get(PreposterousModFluidTypes.SPECTRAL_VENOM_TYPE.get()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void particleProvidersCreateTheModsParticlesWithTheirOwnSprites() {
        ClientLevel level = new ClientLevel(StandInLauncher.newServer().overworld());
        Map.of(PreposterousModParticleTypes.EXPLOSION, ExplosionParticle.class, PreposterousModParticleTypes.PORTAL, PortalParticle.class,
                PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR, SpectralStaticElectricAirParticle.class).forEach((type, kind) -> {
            SingleQuadParticle particle = (SingleQuadParticle) ((ParticleProvider<SimpleParticleType>) PARTICLE_PROVIDERS.get(type.get()))
                    .createParticle(type.get(), level, 1, 2, 3, 0, 0, 0, RandomSource.create());
            assertInstanceOf(kind, particle);
            assertEquals(type.getId(), particle.getSprite().name());
        });
    }

    private static Mob spawn(ServerLevel level, DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>> type, int i) {
        Mob mob = type.get().create(level, EntitySpawnReason.SPAWNER);
        mob.setPos(300 + 40 * i, 64, 300);
        level.addFreshEntity(mob);
        return mob;
    }

    private static boolean moved(Entity mob) {
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        renderEntity(mob, nodes);
        return nodes.submitted.get(0).model().root().getAllParts().stream().anyMatch(part -> {
            PartPose rest = part.getInitialPose();
            return part.xRot != rest.xRot() || part.yRot != rest.yRot() || part.zRot != rest.zRot() || part.y != rest.y() || part.xScale != 1;
        });
    }
}
