// Stand-in for Minecraft's ServerPlayer: the server's player, with its game mode, recording the messages and packets it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    public final List<Object> packets = new ArrayList<>();
    public final PacketSender connection = new PacketSender();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /**
     * Only the ability flags change; no packet is sent and no event fires, unlike the real method.
     */
    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode)
            return false;
        this.gameMode = gameMode;
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        getAbilities().invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().mayfly = getAbilities().invulnerable;
        getAbilities().flying = gameMode == GameType.SPECTATOR;
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /**
     * Sending only appends to packets; nothing reaches a client.
     */
    public class PacketSender {
        public void send(Object packet) {
            packets.add(packet);
        }
    }
}
