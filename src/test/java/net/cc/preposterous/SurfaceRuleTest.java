/*
 * Checks that the server-about-to-start handler puts a prism forest floor rule in front of the
 * surface rules of settings used by the overworld dimension type, and leaves nether-type settings
 * as they were. MixedSettings plays the game's noise settings with the mixin applied. Its
 * surfaceRule goes through the mixin, which receives the base rule through a callback. Its
 * dimension type setter is forwarded to the mixin, so the handler can tell it which dimension type
 * the settings serve.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.level.levelgen.SurfaceRules.*;

import org.junit.jupiter.api.Test;

import net.cc.preposterous.init.PreposterousModBiomes;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.mixin.NoiseGeneratorSettingsMixin;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

class SurfaceRuleTest {
    /**
     * This blank rule is used only by identity, so assertSame can tell whether the untouched base
     * rule comes back.
     */
    final RuleSource original = new RuleSource() {};

    // Mixin's part: NoiseGeneratorSettings with the mixin merged in.
    class MixedSettings extends NoiseGeneratorSettings implements PreposterousModBiomes.PreposterousModNoiseGeneratorSettings {
        final NoiseGeneratorSettingsMixin mixin = new NoiseGeneratorSettingsMixin();

        MixedSettings() {
            super(original);
        }

        @Override
        public RuleSource surfaceRule() {
            // The lambda ignores its argument and hands the mixin the base rule, leaving the mixin
            // to decide whether to wrap it.
            return mixin.surfaceRule(args -> super.surfaceRule());
        }

        @Override
        public void setpreposterousDimensionTypeReference(Holder<DimensionType> dimensionType) {
            mixin.setpreposterousDimensionTypeReference(dimensionType);
        }
    }

    @Test
    void serverStartCoversThePrismForestFloorInTheOverworldAndLeavesOtherDimensionTypes() {
        MinecraftServer server = StandInLauncher.newServer();
        Registry<LevelStem> stems = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM);
        MixedSettings overworld = new MixedSettings(), nether = new MixedSettings();
        // These settings are registered under the overworld stem's own dimension type.
        stems.register(Identifier.parse("test:noise_overworld"), new LevelStem(stems.getValue(Level.OVERWORLD.identifier()).type(), new NoiseBasedChunkGenerator(Holder.direct(overworld))));
        // These settings get a fresh dimension type under the built-in nether key.
        stems.register(Identifier.parse("test:noise_nether"), new LevelStem(new Holder.Reference<>(BuiltinDimensionTypes.NETHER, new DimensionType()), new NoiseBasedChunkGenerator(Holder.direct(nether))));
        // Before the event, no rule has been added.
        assertSame(original, overworld.surfaceRule());
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        // After the event, a sequence first places prismdirt on the floor in the prism forest
        // biome, then falls through to the base rule everywhere else.
        assertEquals(new SequenceRuleSource(java.util.List.of(
                ifTrue(isBiome(ResourceKey.create(Registries.BIOME, Identifier.parse("preposterous:prism_forest"))),
                        ifTrue(ON_FLOOR, state(PreposterousModBlocks.PRISMDIRT.get().defaultBlockState()))),
                original)), overworld.surfaceRule());
        assertSame(original, nether.surfaceRule());
    }
}
