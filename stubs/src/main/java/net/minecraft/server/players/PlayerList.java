// Stand-in for Minecraft's PlayerList: the server's players and its broadcast messages.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players)
            if (player.getUUID().equals(uuid))
                return player;
        return null;
    }

    /**
     * The overlay flag is ignored; the real list would show such messages on the action bar.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : new ArrayList<>(players))
            player.sendSystemMessage(message);
    }
}
