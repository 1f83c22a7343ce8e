// Stand-in for Minecraft's ServerLevel: the server's in-memory level; one tick runs block ticks, block entities and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType) {
        super(dimension, dimensionType, false);
        this.server = server;
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        if (entity instanceof ServerPlayer player) {
            // Every non-player entity becomes visible to the new player at once, with no tracking
            // range such as the real chunk map applies.
            for (Entity other : new ArrayList<>(entities)) {
                if (!(other instanceof Player) && !other.isRemoved()) {
                    other.startSeenByPlayer(player);
                }
            }
        } else {
            for (ServerPlayer player : players()) {
                entity.startSeenByPlayer(player);
            }
        }
        return true;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        particles.add(new ParticleRecord(type, count, x, y, z));
        return count;
    }

    public void tick() {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.due() <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), random);
            }
        }
        for (Runnable ticker : new ArrayList<>(blockEntityTickers.values())) {
            ticker.run();
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!(entity instanceof Player) && !entity.isRemoved()) {
                entity.tick();
            }
        }
        for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
            Entity entity = it.next();
            if (entity.isRemoved()) {
                it.remove();
                if (!(entity instanceof Player)) {
                    for (ServerPlayer player : players()) {
                        entity.stopSeenByPlayer(player);
                    }
                }
            }
        }
    }
}
