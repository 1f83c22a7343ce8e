// Stand-in for Minecraft's ClientGamePacketListener: the listener kind of client game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
