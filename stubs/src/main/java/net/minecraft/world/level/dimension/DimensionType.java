// Stand-in for Minecraft's DimensionType: a dimension's traits; only its identity (held by key) matters here.
package net.minecraft.world.level.dimension;

public final class DimensionType {
}
