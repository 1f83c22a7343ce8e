// Stand-in for Minecraft's MinecraftServer: holds the levels, their stems and players and runs server ticks in-process.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /**
     * Only the level-stem registry lives here; the real registry access holds every dynamic
     * registry.
     */
    private final RegistryAccess registryAccess = new RegistryAccess(new Registry<>(Registries.LEVEL_STEM));
    private int tickCount;

    public void addLevel(ResourceKey<Level> dimension, ServerLevel level) {
        levels.put(dimension, level);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Runs levels then players directly, with none of the real server's autosave or network
     * handling.
     */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : new ArrayList<>(levels.values()))
            level.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
