package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.level.levelgen.SurfaceRules.*;

import org.junit.jupiter.api.Test;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.mixin.NoiseGeneratorSettingsMixin;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.neoforged.fml.loading.StandInLauncher;

class SurfaceRuleTest {
    final RuleSource original = new RuleSource() {};
    final NoiseGeneratorSettings settings = new NoiseGeneratorSettings(original);
    final Operation<RuleSource> call = args -> settings.surfaceRule();
    final NoiseGeneratorSettingsMixin mixin = new NoiseGeneratorSettingsMixin();

    @Test
    void overworldRuleCoversPrismForestFloorOnceTheDimensionTypeIsKnown() {
        StandInLauncher.load();
        assertSame(original, mixin.surfaceRule(call));
        mixin.setpreposterousDimensionTypeReference(new Holder.Reference<>(BuiltinDimensionTypes.OVERWORLD, new DimensionType()));
        assertEquals(new SequenceRuleSource(java.util.List.of(
                ifTrue(isBiome(ResourceKey.create(Registries.BIOME, Identifier.parse("preposterous:prism_forest"))),
                        ifTrue(ON_FLOOR, state(PreposterousModBlocks.PRISMDIRT.get().defaultBlockState()))),
                original)), mixin.surfaceRule(call));
    }

    @Test
    void otherDimensionTypesKeepTheirRule() {
        StandInLauncher.load();
        mixin.setpreposterousDimensionTypeReference(new Holder.Reference<>(BuiltinDimensionTypes.NETHER, new DimensionType()));
        assertSame(original, mixin.surfaceRule(call));
    }
}
