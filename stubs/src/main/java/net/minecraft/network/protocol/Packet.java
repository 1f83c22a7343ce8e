// Stand-in for Minecraft's Packet: the marker type of a packet for a listener kind.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
