// Stand-in for Minecraft's ClientLevel: the client's view of the level it shares with the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel {
    private final Level level;

    public ClientLevel(Level level) {
        this.level = level;
    }
}
