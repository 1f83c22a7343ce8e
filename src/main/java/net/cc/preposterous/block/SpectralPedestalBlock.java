/*
 * Turns a pedestal into a staged boss ritual. Players insert three specific stones in a fixed
 * order, and each one raises the STONES state. The third stone starts a server-side build that
 * runs one stage per scheduled block tick, every 2 game ticks. Each running ritual's stage lives
 * only in a static map keyed by dimension and position: beginRitual seeds it, tick advances it,
 * and the final stage or removal of the block clears it. The stages lay a floor and corridors,
 * raise a dome, then build walls, wings, a perimeter and towers. The finish pulls nearby players
 * in, spawns a persistent boss and removes the pedestal.
 */
package net.cc.preposterous.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.cc.preposterous.entity.SpectralSplinterEntity;
import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModEntities;
import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class SpectralPedestalBlock extends Block {
    /**
     * Number of stones inserted so far, 0 to 3; it also sets the light level, and at 3 it blocks
     * further insertion.
     */
    public static final IntegerProperty STONES = IntegerProperty.create("stones", 0, 3);

    // Current build stage of each running ritual, keyed by dimension and position
    private static final Map<String, Integer> RITUAL_STAGE = new ConcurrentHashMap<>();
    /**
     * Radius of the floor disk, of the dome's widest ring and of the arena wall ring, and the
     * distance of the four gates from the centre.
     */
    private static final int DOME_RADIUS = 34;
    /**
     * Farthest reach of the corridors and the half-width of the square perimeter.
     */
    private static final int OUTER_RADIUS = 110;
    /**
     * Last stage: tick builds it and then finishes, so stages 0 to 56 take 57 ticks, about 114
     * game ticks at the 2-tick spacing. Stages 53 to 56 build nothing, and of those only 54 emits
     * particles.
     */
    private static final int BUILD_END_STAGE = 56;

    public SpectralPedestalBlock(BlockBehaviour.Properties properties) {
        // Hardness 20 and blast resistance 1200; light is 12 plus the stone count, so 12 when
        // empty up to 15 when full.
        super(properties.sound(SoundType.AMETHYST_CLUSTER).strength(20f, 1200f)
                .lightLevel(state -> 12 + state.getValue(STONES)).noOcclusion());
        // New pedestals start with no stones.
        this.registerDefaultState(this.stateDefinition.any().setValue(STONES, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STONES);
    }

    public SpectralPedestalBlock() {
        this(BlockBehaviour.Properties.of());
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        int count = state.getValue(STONES);
        // A full pedestal refuses every item, including another stone.
        if (count >= 3) {
            return InteractionResult.FAIL;
        }

        // Stones must be inserted in a fixed order
        boolean correct = switch (count) {
            case 0 -> stack.is(PreposterousModItems.RADIANT_RADIOACTIVE_STONE.get());
            case 1 -> stack.is(PreposterousModItems.VOID_RADIOACTIVE_STONE.get());
            case 2 -> stack.is(PreposterousModItems.AZURE_RADIOACTIVE_STONE.get());
            default -> false;
        };

        // A wrong item fails on both sides, but the hint naming the stone expected next is sent
        // only from the server, so it appears once.
        if (!correct) {
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.literal(count == 0 ? "The pedestal demands the Radiant Stone first." :
                        count == 1 ? "The pedestal now demands the Void Stone." : "The Azure Stone completes the final pattern."));
            }
            return InteractionResult.FAIL;
        }

        // The client stops after the check and reports success; the stack, the block state and the
        // ritual change only on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Creative players keep the stone.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        int next = count + 1;
        // Flag 3 updates neighbours and sends the new state to clients, which also raises the
        // light level.
        level.setBlock(pos, state.setValue(STONES, next), 3);
        // Pitch rises with each stone: 0.88, 1.06, then 1.24.
        level.playSound(null, pos, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 1.2f, 0.7f + next * 0.18f);
        if (level instanceof ServerLevel serverLevel) {
            // Particle count grows with the stones: 55, 110, then 165.
            serverLevel.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(),
                    pos.getX() + 0.5, pos.getY() + 1.15, pos.getZ() + 0.5, 55 * next, 0.65, 0.8, 0.65, 0.08);
            // Only the third stone starts the ritual.
            if (next == 3) {
                beginRitual(serverLevel, pos);
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * putIfAbsent succeeds for only one caller per key, so a call while an entry exists starts no
     * second chain of ticks; the first tick comes 2 game ticks later and builds stage 0.
     */
    private void beginRitual(ServerLevel level, BlockPos pos) {
        String key = key(level, pos);
        if (RITUAL_STAGE.putIfAbsent(key, 0) != null) {
            return;
        }

        announce(level, pos);
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 2.0f, 0.52f);
        level.scheduleTick(pos, this, 2);
    }

    /**
     * Each tick builds the stored stage, then either finishes or stores the next stage and
     * schedules itself 2 game ticks on, so one chain of ticks carries the whole build.
     */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        String key = key(level, pos);
        Integer stageValue = RITUAL_STAGE.get(key);
        if (stageValue == null) {
            // the stages are not saved: after a restart a full pedestal builds again from the start
            if (state.getValue(STONES) < 3) {
                // A missing entry on a pedestal that isn't full means no ritual was started, so
                // the tick does nothing.
                return;
            }
            stageValue = 0;
        }

        int stage = stageValue;
        buildStage(level, pos, stage);

        // The entry is dropped before finishRitual, so nothing is left in the map once the
        // pedestal is removed.
        if (stage >= BUILD_END_STAGE) {
            RITUAL_STAGE.remove(key);
            finishRitual(level, pos);
            return;
        }

        // Example: after building stage 5 the map holds 6, and the next tick builds stage 6.
        RITUAL_STAGE.put(key, stage + 1);
        level.scheduleTick(pos, this, 2);
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Dropping the entry whenever the pedestal is removed lets a new pedestal at the same spot
        // pass beginRitual's putIfAbsent.
        RITUAL_STAGE.remove(key(level, pos));
    }

    // Builds one slice of the arena and castle per stage
    private void buildStage(ServerLevel level, BlockPos center, int stage) {
        BlockState floor = PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().defaultBlockState();
        BlockState wall = PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get().defaultBlockState();
        BlockState trim = PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState();
        BlockState dome = PreposterousModBlocks.SPECTRAL_DOME_GLASS.get().defaultBlockState();
        BlockState barrier = PreposterousModBlocks.SPECTRAL_BARRIER.get().defaultBlockState();

        // Stages 0 to 5 each lay one 12-column band of the floor disk one block below the
        // pedestal: stage 0 covers x = -34..-23, and stage 5 starts at 26 and is clipped to 34 by
        // the min. Only cells within radius 34 are set. x + z & 3 parses as (x + z) & 3, so trim
        // falls where x + z is a multiple of 4, negative sums included, e.g. x = -3, z = -1.
        if (stage < 6) {
            int min = -DOME_RADIUS + stage * 12;
            int max = Math.min(DOME_RADIUS, min + 11);
            for (int x = min; x <= max; x++) {
                for (int z = -DOME_RADIUS; z <= DOME_RADIUS; z++) {
                    if (x * x + z * z <= DOME_RADIUS * DOME_RADIUS) {
                        level.setBlock(center.offset(x, -1, z), (x + z & 3) == 0 ? trim : floor, 3);
                    }
                }
            }
            // Corridors advance 20 blocks per stage alongside the disk bands.
            buildRadialCorridors(level, center, stage, floor, trim);
        }

        // Stages 5 to 27 raise dome layers y = 0..22, so stage 5 also lays the last floor band.
        // The ring radius follows a sphere: y = 0 gives 34, y = 11 gives round(34 × √0.75) = 29,
        // and y = 22 gives 0, which the max raises to 2.
        if (stage >= 5 && stage <= 27) {
            int y = stage - 5;
            double normalized = y / 22.0;
            int ringRadius = Math.max(2, (int) Math.round(DOME_RADIUS * Math.sqrt(Math.max(0.0, 1.0 - normalized * normalized))));
            // One block every 2 degrees, 180 per layer; cos and sin are floored, so a small ring
            // repeats positions.
            for (int degree = 0; degree < 360; degree += 2) {
                double angle = degree * Math.PI / 180.0;
                int x = Mth.floor(Math.cos(angle) * ringRadius);
                int z = Mth.floor(Math.sin(angle) * ringRadius);
                level.setBlock(center.offset(x, y, z), dome, 3);
                // On the 10 lowest layers every third point, 60 per layer, is overwritten with
                // barrier.
                if (y < 10 && degree % 6 == 0) {
                    level.setBlock(center.offset(x, y, z), barrier, 3);
                }
            }
            level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(),
                    center.getX() + 0.5, center.getY() + y, center.getZ() + 0.5, 180, ringRadius * 0.55, 0.25, ringRadius * 0.55, 0.08);
            // Pitch climbs with height, from 0.6 at y = 0 to 1.15 at y = 22.
            level.playSound(null, center, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.2f, 0.6f + y * 0.025f);
        }

        if (stage == 28) {
            buildArenaWalls(level, center, wall, trim, barrier);
        }

        // Stages 29 to 36 build wings 0 to 7, one per stage.
        if (stage >= 29 && stage <= 36) {
            buildOuterCastleWing(level, center, stage - 29, floor, wall, trim);
        }

        if (stage == 37) {
            buildOuterPerimeter(level, center, trim);
        }

        // Stages 38 to 52 add tower layers y = 0..14.
        if (stage >= 38 && stage <= 52) {
            buildOuterTowersSlice(level, center, stage - 38, wall, trim);
        }

        // Soul-fire particles appear on stages 33, 36 and every third stage up to 54.
        if (stage > 30 && stage % 3 == 0) {
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, center.getX() + 0.5, center.getY() + 12.0, center.getZ() + 0.5,
                    80, 14.0, 7.0, 14.0, 0.03);
        }
    }

    /**
     * Lays four 11-wide corridors one block below the pedestal, along +z, -z, +x and -x. Stage s
     * covers distances 20s to 20s + 20, capped at 110, so neighbouring bands share their end row
     * and stage 5 ends exactly at 110. Only the outer columns at width ±5 are trim.
     */
    private void buildRadialCorridors(ServerLevel level, BlockPos center, int stage, BlockState floor, BlockState trim) {
        int start = stage * 20;
        int end = Math.min(OUTER_RADIUS, start + 20);
        for (int distance = start; distance <= end; distance++) {
            for (int width = -5; width <= 5; width++) {
                BlockState state = Math.abs(width) == 5 ? trim : floor;
                level.setBlock(center.offset(width, -1, distance), state, 3);
                level.setBlock(center.offset(width, -1, -distance), state, 3);
                level.setBlock(center.offset(distance, -1, width), state, 3);
                level.setBlock(center.offset(-distance, -1, width), state, 3);
            }
        }
    }

    /**
     * Sets 120 columns on the radius-34 ring, one every 3 degrees, each 8 high with trim at y = 0
     * and y = 7 and barrier between. Then fills a 5-wide, 6-high barrier gate in each of the four
     * horizontal directions.
     */
    private void buildArenaWalls(ServerLevel level, BlockPos center, BlockState wall, BlockState trim, BlockState barrier) {
        for (int degree = 0; degree < 360; degree += 3) {
            double angle = degree * Math.PI / 180.0;
            int x = Mth.floor(Math.cos(angle) * DOME_RADIUS);
            int z = Mth.floor(Math.sin(angle) * DOME_RADIUS);
            for (int y = 0; y <= 7; y++) {
                level.setBlock(center.offset(x, y, z), y == 0 || y == 7 ? trim : barrier, 3);
            }
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos gate = center.relative(direction, DOME_RADIUS);
            for (int side = -2; side <= 2; side++) {
                for (int y = 0; y <= 5; y++) {
                    // North and south gates spread along x, east and west gates along z, so each
                    // lies across the ring.
                    BlockPos p = direction.getAxis() == Direction.Axis.Z ? gate.offset(side, y, 0) : gate.offset(0, y, side);
                    level.setBlock(p, barrier, 3);
                }
            }
        }
    }

    /**
     * Wings 0 to 3 sit 70 blocks north, south, east and west, each longer in the direction away
     * from the centre, e.g. 45 by 57 for north; wings 4 to 7 are 37-by-37 rooms on the diagonals.
     * The bedroom must come after wing 0 because buildWing clears the room's interior to air.
     */
    private void buildOuterCastleWing(ServerLevel level, BlockPos center, int wing, BlockState floor, BlockState wall, BlockState trim) {
        switch (wing) {
            case 0 -> {
                buildWing(level, center.north(70), 22, 28, floor, wall, trim, true);
                buildBedroom(level, center.north(70), floor, wall, trim);
            }
            case 1 -> buildWing(level, center.south(70), 22, 28, floor, wall, trim, false);
            case 2 -> buildWing(level, center.east(70), 28, 22, floor, wall, trim, false);
            case 3 -> buildWing(level, center.west(70), 28, 22, floor, wall, trim, false);
            case 4 -> buildWing(level, center.offset(70, 0, 70), 18, 18, floor, wall, trim, false);
            case 5 -> buildWing(level, center.offset(-70, 0, 70), 18, 18, floor, wall, trim, false);
            case 6 -> buildWing(level, center.offset(70, 0, -70), 18, 18, floor, wall, trim, false);
            case 7 -> buildWing(level, center.offset(-70, 0, -70), 18, 18, floor, wall, trim, false);
            default -> {
            }
        }
    }

    /**
     * Marks the square at distance 110 with a trim block every 5 blocks at the pedestal's height,
     * 45 per side; the corners are written twice.
     */
    private void buildOuterPerimeter(ServerLevel level, BlockPos center, BlockState trim) {
        for (int d = -OUTER_RADIUS; d <= OUTER_RADIUS; d++) {
            if (Math.abs(d) % 5 == 0) {
                level.setBlock(center.offset(d, 0, OUTER_RADIUS), trim, 3);
                level.setBlock(center.offset(d, 0, -OUTER_RADIUS), trim, 3);
                level.setBlock(center.offset(OUTER_RADIUS, 0, d), trim, 3);
                level.setBlock(center.offset(-OUTER_RADIUS, 0, d), trim, 3);
            }
        }
    }

    /**
     * Floors the room one block below roomCenter with the same trim pattern as the disk. Builds
     * perimeter walls for y = 0..9 with trim on y = 0, 4 and 8, clears the inside to air up to y =
     * 8, and roofs it at y = 10 in a wall/trim checkerboard set by the parity of x + z.
     */
    private void buildWing(ServerLevel level, BlockPos roomCenter, int halfX, int halfZ, BlockState floor, BlockState wall, BlockState trim, boolean bedroomWing) {
        for (int x = -halfX; x <= halfX; x++) {
            for (int z = -halfZ; z <= halfZ; z++) {
                boolean edge = Math.abs(x) == halfX || Math.abs(z) == halfZ;
                level.setBlock(roomCenter.offset(x, -1, z), (x + z & 3) == 0 ? trim : floor, 3);
                for (int y = 0; y <= 9; y++) {
                    BlockPos p = roomCenter.offset(x, y, z);
                    if (edge) {
                        level.setBlock(p, y % 4 == 0 ? trim : wall, 3);
                    } else if (y <= 8) {
                        level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
                if (!edge) {
                    level.setBlock(roomCenter.offset(x, 10, z), (x + z & 1) == 0 ? wall : trim, 3);
                }
            }
        }
        // Doorways on all four sides
        for (int side = -2; side <= 2; side++) {
            for (int y = 0; y <= 5; y++) {
                level.setBlock(roomCenter.offset(side, y, -halfZ), Blocks.AIR.defaultBlockState(), 3);
                level.setBlock(roomCenter.offset(side, y, halfZ), Blocks.AIR.defaultBlockState(), 3);
                level.setBlock(roomCenter.offset(-halfX, y, side), Blocks.AIR.defaultBlockState(), 3);
                level.setBlock(roomCenter.offset(halfX, y, side), Blocks.AIR.defaultBlockState(), 3);
            }
        }
        // Puts trim back at the top centre of the two z-facing doorways only; the x-facing
        // doorways stay fully open.
        level.setBlock(roomCenter.offset(0, 5, -halfZ), PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState(), 3);
        level.setBlock(roomCenter.offset(0, 5, halfZ), PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState(), 3);
    }

    /**
     * Raises a 9-by-13 floor one block above the wing floor and sets a five-block line of bed
     * states along z. Adds a nightstand on each side, topped with a soul lantern on the west and a
     * chest on the east, and crying obsidian rows at z = ±7.
     */
    private void buildBedroom(ServerLevel level, BlockPos center, BlockState floor, BlockState wall, BlockState trim) {
        BlockState bed = PreposterousModBlocks.SPECTRAL_LUXURY_BED.get().defaultBlockState();
        BlockState nightstand = PreposterousModBlocks.SPECTRAL_NIGHTSTAND.get().defaultBlockState();
        for (int x = -4; x <= 4; x++) {
            for (int z = -6; z <= 6; z++) {
                level.setBlock(center.offset(x, 0, z), floor, 3);
            }
        }
        for (int z = -2; z <= 2; z++) {
            level.setBlock(center.offset(0, 1, z), bed, 3);
        }
        level.setBlock(center.offset(-3, 1, 0), nightstand, 3);
        level.setBlock(center.offset(-3, 2, 0), Blocks.SOUL_LANTERN.defaultBlockState(), 3);
        level.setBlock(center.offset(3, 1, 0), nightstand, 3);
        level.setBlock(center.offset(3, 2, 0), Blocks.CHEST.defaultBlockState(), 3);
        for (int x = -5; x <= 5; x++) {
            level.setBlock(center.offset(x, 1, -7), Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
            level.setBlock(center.offset(x, 1, 7), Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
        }
    }

    /**
     * Called once per stage with y = 0..14, it places one ring layer of each of four hollow
     * 11-by-11 towers centred at (±98, ±98). Every fourth layer is trim, and the towers span 93 to
     * 103, inside the 110 perimeter.
     */
    private void buildOuterTowersSlice(ServerLevel level, BlockPos center, int y, BlockState wall, BlockState trim) {
        for (int sx : new int[]{-1, 1}) {
            for (int sz : new int[]{-1, 1}) {
                BlockPos tower = center.offset(sx * 98, y, sz * 98);
                for (int x = -5; x <= 5; x++) {
                    for (int z = -5; z <= 5; z++) {
                        if (Math.abs(x) == 5 || Math.abs(z) == 5) {
                            level.setBlock(tower.offset(x, 0, z), y % 4 == 0 ? trim : wall, 3);
                        }
                    }
                }
            }
        }
    }

    private void finishRitual(ServerLevel level, BlockPos pos) {
        LightningBolt finalBolt = EntityType.LIGHTNING_BOLT.create(level, null, pos.above(), EntitySpawnReason.TRIGGERED, true, true);
        // create may return null, so each entity is added only when it exists.
        if (finalBolt != null) {
            level.addFreshEntity(finalBolt);
        }
        level.playSound(null, pos, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 4.0f, 1.3f);
        announce(level, pos);

        // Non-spectator players inside an 85-by-49-by-85 box around the pedestal are moved 12
        // blocks south of it and one block up, with their motion cleared; players farther out stay
        // where they are.
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(pos).inflate(42.0, 24.0, 42.0), p -> !p.isSpectator())) {
            player.teleportTo(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 12.5);
            player.setDeltaMovement(0.0, 0.0, 0.0);
        }

        SpectralSplinterEntity boss = PreposterousModEntities.SPECTRAL_SPLINTER.get()
                .create(level, null, pos.above(3), EntitySpawnReason.TRIGGERED, true, true);
        if (boss != null) {
            // Keeps the boss from despawning.
            boss.setPersistenceRequired();
            level.addFreshEntity(boss);
        }

        // The pedestal is removed last, after the map entry is cleared, the players are moved and
        // the boss is spawned.
        level.removeBlock(pos, false);
        level.playSound(null, pos, SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 3.0f, 0.65f);
        level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(),
                pos.getX() + 0.5, pos.getY() + 3.0, pos.getZ() + 0.5, 700, 12.0, 10.0, 12.0, 0.18);
    }

    /**
     * Runs at the ritual's start and end for non-spectators within 128 blocks horizontally and 64
     * vertically. The timing packet goes before the texts: 4 ticks fade-in, 60 stay, 20 fade-out.
     * The brief blindness (10 ticks) and glowing (20 ticks) are non-ambient and show no particles.
     */
    private void announce(ServerLevel level, BlockPos pos) {
        Component title = Component.literal("SPECTRAL SPLINTER").withStyle(style -> style.withColor(0xFFF03A).withBold(true));
        Component subtitle = Component.literal("FINAL BOSS!!!").withStyle(style -> style.withColor(0x62E9FF).withBold(true));
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(pos).inflate(128.0, 64.0, 128.0), p -> !p.isSpectator())) {
            player.connection.send(new ClientboundSetTitlesAnimationPacket(4, 60, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 10, 0, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 20, 0, false, false));
        }
    }

    /**
     * Dimension id plus packed position, so equal coordinates in different dimensions get separate
     * entries.
     */
    private static String key(ServerLevel level, BlockPos pos) {
        return level.dimension().toString() + ":" + pos.asLong();
    }
}
