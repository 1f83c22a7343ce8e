// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid type's client rendering hooks (none used here).
package net.neoforged.neoforge.client.extensions.common;

public interface IClientFluidTypeExtensions {
}
