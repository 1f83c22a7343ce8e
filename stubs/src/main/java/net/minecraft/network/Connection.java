// Stand-in for Minecraft's Connection: remembers why it was told to disconnect.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    public Component disconnectReason;

    /**
     * Only records the reason; Minecraft's also closes the channel.
     */
    public void disconnect(Component reason) {
        disconnectReason = reason;
    }
}
