// Stand-in for Minecraft's RegistryFriendlyByteBuf: the in-memory buffer payload codecs read and write.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
