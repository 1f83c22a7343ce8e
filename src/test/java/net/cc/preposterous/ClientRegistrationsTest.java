/*
 * Checks the mod's client registrations against a server started from the launcher. It covers
 * entity renderers and their textures, attack and entity-event animations, model layer baking,
 * worn armour textures, the venom bucket and its fluid model, and particle providers. load runs
 * once before all tests, and each test starts its own server. spawn spreads mobs 40 blocks apart
 * along x. moved renders a mob and reports whether any model part has left its rest pose, which
 * the animation tests check after ticking the server.
 */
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
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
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
        // Keeps only entity types whose registry key is in the preposterous namespace.
        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).getNamespace().equals("preposterous")).toList();
        // The mod is expected to register exactly ten entity types, so adding or removing one
        // means changing this count.
        assertEquals(10, types.size());
        for (EntityType<?> type : types) {
            // Each type gets a fresh collector, so submitted.get(0) is always that entity's first
            // draw call.
            SubmitNodeCollector nodes = new SubmitNodeCollector();
            EntityRenderState state = renderEntity(type.create(level, EntitySpawnReason.SPAWNER), nodes);
            // Thrown-item entities draw an item rather than a textured model, so for them it is
            // enough that the item is not empty. Every other type's first render type must use a
            // texture under preposterous:textures/entities/.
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
        // The mobs appear at x 300, 340 and 380 with z 300. doHurtTarget below is called directly,
        // however far away the player is.
        player.teleportTo(6600, 64, 6600);
        List<Mob> mobs = List.of(spawn(level, ROBBER, 0), spawn(level, DRAGON_TWO, 1), spawn(level, SPECTRAL_SPLINTER, 2));
        mobs.forEach(mob -> mob.doHurtTarget(level, player));
        RobberRenderState robber = (RobberRenderState) renderEntity(mobs.get(0), new SubmitNodeCollector());
        // Either of two attack animations counts, because which one starts may vary between hits.
        assertTrue(robber.playingAttackAnimation && (robber.swingAnimationState.isStarted() || robber.dashAnimationState.isStarted()));
        DragonTwoRenderState dragon = (DragonTwoRenderState) renderEntity(mobs.get(1), new SubmitNodeCollector());
        assertTrue(dragon.playingAttackAnimation && (dragon.biteAnimationState.isStarted() || dragon.roarAnimationState.isStarted()));
        SpectralSplinterRenderState splinter = (SpectralSplinterRenderState) renderEntity(mobs.get(2), new SubmitNodeCollector());
        assertTrue(splinter.playingAttackAnimation && (splinter.slashAnimationState.isStarted()
                || splinter.burstAnimationState.isStarted() || splinter.dashAnimationState.isStarted()));
        // After four server ticks the started animations must have moved at least one part of each
        // model.
        StandInLauncher.tick(server, 4);
        mobs.forEach(mob -> assertTrue(moved(mob), mob.getType().toString()));
    }

    @Test
    void everyAnimationEventMovesItsModelAndModelsBakeOnlyFromTheirOwnLayers() {
        MinecraftServer server = StandInLauncher.newServer();
        ServerLevel level = server.overworld();
        Map<DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>>, byte[]> events = Map.of(
                ROBBER, new byte[] {70, 71, 72, 73, 75}, DRAGON_TWO, new byte[] {64, 65}, SPECTRAL_SPLINTER, new byte[] {60, 61, 62, 63});
        // Each spawned mob is a separate key, so no event overwrites another. The map's size
        // doubles as the next spawn index.
        Map<Mob, Byte> sent = new java.util.HashMap<>();
        events.forEach((type, bytes) -> {
            for (byte event : bytes) {
                // With 5 + 2 + 4 = 11 events, the mobs are placed from x 300 (index 0) to x 700
                // (index 10).
                Mob mob = spawn(level, type, sent.size());
                level.broadcastEntityEvent(mob, event);
                sent.put(mob, event);
            }
        });
        // Four ticks let every broadcast event play before the poses are compared.
        StandInLauncher.tick(server, 4);
        sent.forEach((mob, event) -> assertTrue(moved(mob), mob.getType() + " event " + event));

        // Pairs each entity type with the layer location its model is baked from.
        Map.of(ROBBER, ModelRobber.LAYER_LOCATION, DRAGON_TWO, ModelRealisticDragon.LAYER_LOCATION,
                SPECTRAL_SPLINTER, Modelspectralsplinter.LAYER_LOCATION, ABYSS_MAW, ModelAbyssMaw.LAYER_LOCATION,
                ABYSS_STALKER, ModelAbyssStalker.LAYER_LOCATION, ASH_WRAITH, ModelAshWraith.LAYER_LOCATION,
                ASH_BRUTE, ModelAshBrute.LAYER_LOCATION).forEach((type, layer) -> {
            EntityRendererProvider<?> provider = RENDERER_PROVIDERS.get(type.get());
            // The renderer has to build from a context that holds only its own layer definition.
            assertNotNull(provider.create(new EntityRendererProvider.Context(Map.of(layer, LAYER_DEFINITIONS.get(layer)))));
            // Only the three animated types are checked here. The test expects baking them from
            // ModelAbyssMaw's body layer, placed under their own location, to fail with
            // NoSuchElementException.
            if (events.containsKey(type))
                assertThrows(NoSuchElementException.class, () -> provider.create(
                        new EntityRendererProvider.Context(Map.of(layer, ModelAbyssMaw.createBodyLayer()))), type.getId() + " part");
        });
    }

    @Test
    void wornArmourIsDrawnLayerByLayerWithItsExtensionsTexturesAndLeggingsTheirOwn() {
        Player player = StandInLauncher.newServer().getPlayerList().getPlayers().get(0);
        // The slot order matches the index order of each armour set: head, chest, legs, feet.
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        Map.of("ashnomian", List.of(ASHNOMIAN_ARMOR_HELMET, ASHNOMIAN_ARMOR_CHESTPLATE, ASHNOMIAN_ARMOR_LEGGINGS, ASHNOMIAN_ARMOR_BOOTS),
                "spectral", List.of(SPECTRAL_ARMOR_HELMET, SPECTRAL_ARMOR_CHESTPLATE, SPECTRAL_ARMOR_LEGGINGS, SPECTRAL_ARMOR_BOOTS)).forEach((name, set) -> {
            for (int i = 0; i < 4; i++)
                player.setItemSlot(slots.get(i), new ItemStack(set.get(i).get()));
            // replace swaps every "_1", so for "ashnomian" two becomes
            // ".../ashnomian_layer_2.png". A set name that itself contains "_1" would be changed
            // as well.
            String one = "preposterous:textures/models/armor/" + name + "_layer_1.png", two = one.replace("_1", "_2");
            // In slot order, only the leggings use the layer 2 texture.
            assertEquals(List.of(one, one, two, one), renderArmor(player).stream().map(Identifier::toString).toList(), name);
        });
        // Clears all four slots, so the only armour drawn afterwards is the ghost finder helmet.
        slots.forEach(slot -> player.setItemSlot(slot, ItemStack.EMPTY));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(GHOST_FINDER_HELMET.get()));
        assertEquals(List.of(Identifier.parse("preposterous:textures/models/armor/glasses_layer_1.png")), renderArmor(player));
    }

    @Test
    void venomBucketHoldsTheVenomWhoseFluidModelAndTypeExtensionAreRegistered() {
        // Reads the fluid capability of a freshly made bucket stack.
        ResourceHandler<FluidResource> bucket = new ItemStack(SPECTRAL_VENOM_BUCKET.get()).getCapability(Capabilities.Fluid.ITEM);
        assertSame(PreposterousModFluids.SPECTRAL_VENOM.get(), bucket.getResource(0).getFluid());
        // 1000 is one full bucket of fluid.
        assertEquals(1000, bucket.getAmountAsLong(0));
        var model = FLUID_MODELS.get(PreposterousModFluids.SPECTRAL_VENOM.get());
        // The still and the flowing fluid must map to the same model instance.
        assertSame(model, FLUID_MODELS.get(PreposterousModFluids.FLOWING_SPECTRAL_VENOM.get()));
        assertEquals("preposterous:block/vws", model.stillMaterial().texture().toString());
        assertEquals("preposterous:block/sv", model.flowingMaterial().texture().toString());
        assertNotNull(FLUID_TYPE_EXTENSIONS.get(PreposterousModFluidTypes.SPECTRAL_VENOM_TYPE.get()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void particleProvidersCreateTheModsParticlesWithTheSpritesOfTheirDescriptions() {
        // Creates a client level over the server's overworld, so the particle providers have a
        // level to create particles in.
        ClientLevel level = new ClientLevel(StandInLauncher.newServer().overworld());
        Map.of(PreposterousModParticleTypes.EXPLOSION, ExplosionParticle.class, PreposterousModParticleTypes.PORTAL, PortalParticle.class,
                PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR, SpectralStaticElectricAirParticle.class).forEach((type, kind) -> {
            // The cast is what @SuppressWarnings covers. Every particle is created at 1, 2, 3 with
            // zero velocity.
            SingleQuadParticle particle = (SingleQuadParticle) ((ParticleProvider<SimpleParticleType>) PARTICLE_PROVIDERS.get(type.get()))
                    .createParticle(type.get(), level, 1, 2, 3, 0, 0, 0, RandomSource.create());
            assertInstanceOf(kind, particle);
            // The sprite's name has to equal the particle type's id, and the texture file named
            // after the id's path must be on the classpath.
            assertEquals(type.getId(), particle.getSprite().name());
            assertNotNull(getClass().getResource("/assets/preposterous/textures/particle/" + type.getId().getPath() + ".png"));
        });
    }

    /**
     * Index i places the mob at x = 300 + 40i, y 64, z 300. For example, i = 2 gives x 380.
     */
    private static Mob spawn(ServerLevel level, DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>> type, int i) {
        Mob mob = type.get().create(level, EntitySpawnReason.SPAWNER);
        mob.setPos(300 + 40 * i, 64, 300);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Looks only at the model of the first draw call. A part counts as moved if its x, y or z
     * rotation or its y position differs from the initial pose, or if its xScale is not 1.
     */
    private static boolean moved(Entity mob) {
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        renderEntity(mob, nodes);
        return nodes.submitted.get(0).model().root().getAllParts().stream().anyMatch(part -> {
            PartPose rest = part.getInitialPose();
            return part.xRot != rest.xRot() || part.yRot != rest.yRot() || part.zRot != rest.zRot() || part.y != rest.y() || part.xScale != 1;
        });
    }
}
