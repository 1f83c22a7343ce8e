/*
 * Wraps NoiseGeneratorSettings.surfaceRule so that, once setpreposterousDimensionTypeReference has
 * stored a dimension type holder, the rule it returns is first passed through
 * PreposterousModBiomes.adaptSurfaceRule. Until the setter is called the field stays null and the
 * unchanged rule is returned, so the setter must run before surfaceRule is called for the
 * adaptation to take effect.
 */
package net.cc.preposterous.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.cc.preposterous.init.PreposterousModBiomes;
import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(NoiseGeneratorSettings.class)
public class NoiseGeneratorSettingsMixin implements PreposterousModBiomes.PreposterousModNoiseGeneratorSettings{
	/**
	 * Each settings instance keeps its own holder, and the adapted rule is rebuilt on every call
	 * rather than cached.
	 */
	@Unique
	private Holder<DimensionType> preposterous_dimensionTypeReference;

	@WrapMethod(method = "surfaceRule")
	public SurfaceRules.RuleSource surfaceRule(Operation<SurfaceRules.RuleSource> operation) {
		// Runs the wrapped surfaceRule body to get the base rule that may then be adapted.
		SurfaceRules.RuleSource retval = operation.call();
		if (preposterous_dimensionTypeReference != null) {
			retval = PreposterousModBiomes.adaptSurfaceRule(retval, preposterous_dimensionTypeReference);
		}
		return retval;
	}

	@Override
	public void setpreposterousDimensionTypeReference(Holder<DimensionType> dimensionType) {
		this.preposterous_dimensionTypeReference = dimensionType;
	}
}
