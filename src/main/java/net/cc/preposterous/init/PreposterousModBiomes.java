/*
 * Adds the prism forest biome's surface to the overworld. When the server is about to start, each
 * noise-based dimension's generator settings receive their dimension type. adaptSurfaceRule uses
 * that type to decide whether to place the prism forest floor rule ahead of the existing rules.
 * Other dimension types keep their rules unchanged.
 */
package net.cc.preposterous.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@EventBusSubscriber
public class PreposterousModBiomes {
	public static final ResourceKey<Biome> PRISM_FOREST = ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("preposterous", "prism_forest"));

	@SubscribeEvent
	public static void onServerAboutToStart(ServerAboutToStartEvent event) {
		for (LevelStem levelStem : event.getServer().registryAccess().lookupOrThrow(Registries.LEVEL_STEM)) {
			if (levelStem.generator() instanceof NoiseBasedChunkGenerator noiseGenerator)
				((PreposterousModNoiseGeneratorSettings) (Object) noiseGenerator.generatorSettings().value()).setpreposterousDimensionTypeReference(levelStem.type());
		}
	}

	/**
	 * Only the overworld dimension type gets the extra rule. Any other type returns its current
	 * rules as they are.
	 */
	public static SurfaceRules.RuleSource adaptSurfaceRule(SurfaceRules.RuleSource currentRuleSource, Holder<DimensionType> dimensionType) {
		if (dimensionType.is(BuiltinDimensionTypes.OVERWORLD))
			return injectOverworldSurfaceRules(currentRuleSource);
		return currentRuleSource;
	}

	private static SurfaceRules.RuleSource injectOverworldSurfaceRules(SurfaceRules.RuleSource currentRuleSource) {
		// The sequence tries the prism forest rule first. Inside that biome, floor surfaces become
		// prism dirt. Everywhere else, and below the floor, generation falls through to the
		// existing rules.
		return SurfaceRules.sequence(
				SurfaceRules.ifTrue(SurfaceRules.isBiome(PRISM_FOREST), SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR, SurfaceRules.state(PreposterousModBlocks.PRISMDIRT.get().defaultBlockState()))),
				currentRuleSource);
	}

	/**
	 * The contract through which onServerAboutToStart gives each generator settings object its
	 * dimension type.
	 */
	public interface PreposterousModNoiseGeneratorSettings {
		void setpreposterousDimensionTypeReference(Holder<DimensionType> dimensionType);
	}
}
