// Stand-in for Minecraft's ServerBossEvent: a boss bar with the players who see it, sent to each player added.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player))
            player.connection.send(this);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }
}
