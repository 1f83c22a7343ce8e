// Stand-in for Minecraft's NoiseGeneratorSettings: a dimension's generation settings, here only its surface rule.
package net.minecraft.world.level.levelgen;

public class NoiseGeneratorSettings {
    private final SurfaceRules.RuleSource surfaceRule;

    public NoiseGeneratorSettings(SurfaceRules.RuleSource surfaceRule) {
        this.surfaceRule = surfaceRule;
    }

    public SurfaceRules.RuleSource surfaceRule() {
        return surfaceRule;
    }
}
