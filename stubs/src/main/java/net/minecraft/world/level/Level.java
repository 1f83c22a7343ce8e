// Stand-in for Minecraft's Level: blocks, block entities and entities held in memory, with records of effects.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level extends AttachmentHolder implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ExplosionRecord> explosions = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, Runnable> blockEntityTickers = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    private final Map<ResourceKey<?>, Holder<?>> holders = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final DamageSources damageSources = new DamageSources(this::holderOrThrow);
    private final ChunkSource chunkSource = new ChunkSource();
    protected long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, Holder<DimensionType> dimensionType, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public record ParticleRecord(ParticleOptions type, int count, double x, double y, double z) {
    }

    public record ExplosionRecord(double x, double y, double z, float power) {
    }

    public enum ExplosionInteraction {
        MOB
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Flags and build height are ignored: apart from removal effects on a ServerLevel, none of
     * Minecraft's neighbour updates, onPlace calls or client sync happen here.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (old.getBlock() != state.getBlock() && this instanceof ServerLevel serverLevel) {
            old.affectNeighborsAfterRemoval(serverLevel, key, false);
        }
        BlockEntity present = blockEntities.get(key);
        if (present != null && (old.getBlock() != state.getBlock() || !(state.getBlock() instanceof EntityBlock))) {
            present.setRemoved();
            blockEntities.remove(key);
            blockEntityTickers.remove(key);
            present = null;
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (present != null) {
                present.setBlockState(state);
            } else {
                BlockEntity created = entityBlock.newBlockEntity(key, state);
                if (created != null) {
                    created.setLevel(this);
                    blockEntities.put(key, created);
                    bindTicker(entityBlock, state, created.getType(), created, key);
                }
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void bindTicker(EntityBlock block, BlockState state, BlockEntityType<T> type, BlockEntity blockEntity, BlockPos pos) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, type);
        if (ticker != null) {
            blockEntityTickers.put(pos, () -> {
                if (!blockEntity.isRemoved()) {
                    ticker.tick(this, pos, getBlockState(pos), (T) blockEntity);
                }
            });
        }
    }

    /**
     * Always leaves air and ignores isMoving, where Minecraft leaves the fluid's own block, such
     * as water from a waterlogged block.
     */
    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Does nothing here, where Minecraft's server level sends the change to watching clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hitResult) {
        BlockState state = getBlockState(hitResult.getBlockPos());
        InteractionResult result = state.useItemOn(player.getItemInHand(hand), this, player, hand, hitResult);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
            return state.useWithoutItem(this, player, hitResult);
        }
        return result;
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public abstract List<? extends Player> players();

    /**
     * Returns true even for an entity already held, where Minecraft refuses an entity whose UUID
     * is already in the level.
     */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box)) {
                T typed = type.cast(entity);
                if (predicate.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    /**
     * Handled directly on this entity, where a Minecraft server level sends the event to clients
     * instead.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
        entity.handleEntityEvent(event);
    }

    /**
     * Only recorded: no blocks break and no entity is hurt, unlike Minecraft.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new ExplosionRecord(x, y, z, radius));
    }

    /**
     * Recorded with its speeds dropped, where Minecraft draws it only on the client.
     */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new ParticleRecord(particle, 1, x, y, z));
    }

    @Override
    public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity entity, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        return (Holder<T>) holders.computeIfAbsent(key, k -> new Holder.Reference<>(key, lookup(key)));
    }

    @SuppressWarnings("unchecked")
    private <T> T lookup(ResourceKey<T> key) {
        Identifier id = key.identifier();
        if (key.registry().equals(Registries.DAMAGE_TYPE.identifier())) {
            return (T) readDamageType(id);
        }
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.registry());
        T value = registry == null ? null : registry.getValue(id);
        if (value == null) {
            throw new IllegalStateException("Missing element " + key);
        }
        return value;
    }

    private static DamageType readDamageType(Identifier id) {
        // Vanilla damage types are made up from the path and exhaustion 0.1 rather than read, so
        // their message ids can differ from Minecraft's.
        if (id.getNamespace().equals("minecraft")) {
            return new DamageType(id.getPath(), 0.1F);
        }
        JsonObject json = StandInLauncher.readJson("data/" + id.getNamespace() + "/damage_type/" + id.getPath() + ".json");
        if (json == null) {
            throw new IllegalStateException("Missing element ResourceKey[minecraft:damage_type / " + id + "]");
        }
        // A missing message_id or exhaustion falls back here, where Minecraft's loader rejects the
        // file; scaling and effects are not read.
        return new DamageType(json.has("message_id") ? json.get("message_id").getAsString() : id.getPath(),
                json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
    }
}
