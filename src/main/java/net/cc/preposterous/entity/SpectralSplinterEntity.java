/*
 * Defines a flying boss monster whose real health is a separate two-billion-point counter, while
 * its vanilla health is only nicked and then refilled on each accepted hit. On the server,
 * customServerAiStep runs the fight. Once a live target exists, it builds a castle arena once and
 * pulls nearby players inside. After that, each step applies arena effects and music, then either
 * continues an earthquake slam or, when the shared cooldown reaches zero, draws a weighted random
 * attack from a list that grows as health falls. Each attack sets that cooldown and calls
 * beginAnimation, which broadcasts an entity event that handleEntityEvent turns into client
 * animation states. Death broadcasts a death animation, fills treasure chests and loot vaults
 * around the arena, and runs the death procedure.
 */
package net.cc.preposterous.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.cc.preposterous.init.PreposterousModBlocks;
import net.cc.preposterous.init.PreposterousModEntities;
import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.init.PreposterousModParticleTypes;
import net.cc.preposterous.init.PreposterousModSounds;
import net.cc.preposterous.procedures.SpectralSplinterEntityDiesProcedure;
import net.cc.preposterous.procedures.SpectralSplinterOnInitialEntitySpawnProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Server-side state lives in the counters and arena fields below, and the client only sees the
 * public AnimationState fields. Most of that state is reset on reload, because
 * addAdditionalSaveData writes only five of the fields.
 */
public class SpectralSplinterEntity extends Monster {
	/**
	 * Entity event ids sent by beginAnimation and decoded by handleEntityEvent. Any byte that
	 * matches one of these cases never reaches super.handleEntityEvent, so they must stay distinct
	 * from ids the parent class handles.
	 */
	private static final byte ANIM_SLASH = 60;
	private static final byte ANIM_BURST = 61;
	private static final byte ANIM_DASH = 62;
	private static final byte ANIM_DEATH = 63;
	/**
	 * Selector values placed into the weighted list in chooseAndPerformAttack. ATTACK_SHADOW_SLASH
	 * has no case of its own and is served by the default branch.
	 */
	private static final int ATTACK_SHADOW_SLASH = 0;
	private static final int ATTACK_DASH = 1;
	private static final int ATTACK_BURST = 2;
	private static final int ATTACK_TELEPORT_AMBUSH = 3;
	private static final int ATTACK_SOUL_RAIN = 4;
	private static final int ATTACK_EARTHQUAKE = 5;
	private static final int ATTACK_WARDEN_SCREECH = 6;
	private static final int ATTACK_VOID_PULL = 7;
	private static final int ATTACK_NECROTIC_NOVA = 8;
	private static final int ATTACK_RIFT_LANCES = 9;
	private static final int ATTACK_BLUE_LIGHTNING = 10;
	/**
	 * Arena geometry in blocks from arenaCenter: DOME_RADIUS is 34 and PARTICIPANT_RANGE is 46.
	 * Players between 32.5 and 46 blocks out are killed in applyArenaAmbience.
	 */
	private static final int ARENA_RADIUS = 30;
	private static final int ARENA_HEIGHT = 18;
	private static final int DOME_RADIUS = ARENA_RADIUS + 4;
	private static final int DOME_HEIGHT = 20;
	private static final double PARTICIPANT_RANGE = DOME_RADIUS + 12.0D;
	/**
	 * Size of the real health pool. The boss bar and the phase thresholds in
	 * chooseAndPerformAttack are both ratios of nightmareHealth to this value.
	 */
	private static final double NIGHTMARE_MAX_HEALTH = 2_000_000_000D;
	/**
	 * Static concurrent set of dimension-plus-position keys, shared by every instance in the
	 * running server. spawnCastleArena adds to it so the same site is built only once while the
	 * set lives.
	 */
	private static final Set<String> BUILT_ARENAS = ConcurrentHashMap.newKeySet();
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState flyAnimationState = new AnimationState();
	public final AnimationState slashAnimationState = new AnimationState();
	public final AnimationState burstAnimationState = new AnimationState();
	public final AnimationState dashAnimationState = new AnimationState();
	public final AnimationState deathAnimationState = new AnimationState();
	/**
	 * The bar's progress is driven by nightmareHealth, not vanilla health. Players are added and
	 * removed as they start and stop tracking the entity.
	 */
	private final ServerBossEvent bossEvent = new ServerBossEvent(Mth.createInsecureUUID(random), Component.literal("Spectral Splinter, Nightmare Sovereign"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
	/**
	 * Remaining ticks of the current attack animation. It is set by beginAnimation on the server
	 * and by startExclusive on the client, and each side counts its own copy down in tick.
	 */
	private int attackAnimationTicks;
	/**
	 * Shared gate for all special attacks: chooseAndPerformAttack runs only at zero, and every
	 * attack resets it to its own recovery time.
	 */
	private int specialAttackCooldown;
	/**
	 * Set to 90 when the arena is built. While it is above zero the AI only stares at the target.
	 */
	private int introTicks;
	private boolean arenaSpawned;
	/**
	 * Stays BlockPos.ZERO until spawnCastleArena or a load sets it. Ambience, music, the intro and
	 * the treasure unlock all measure from it.
	 */
	private BlockPos arenaCenter = BlockPos.ZERO;
	/**
	 * Real health, lowered by hurtServer by the full incoming amount and clamped at zero.
	 */
	private double nightmareHealth = NIGHTMARE_MAX_HEALTH;
	/**
	 * Counts down the 46-tick slam. While it is above zero the slam owns the AI step and no other
	 * attack starts.
	 */
	private int earthquakeSlamTicks;
	private Vec3 earthquakeImpact = Vec3.ZERO;
	private boolean introAnnounced;
	private boolean treasureUnlocked;
	/**
	 * Ticks until the music is replayed, counted down once per AI step in playBossMusic.
	 */
	private int musicCooldown;
	/**
	 * Positions of the eight treasure-room chests, two per room. They are filled only when the
	 * boss dies and are kept in the save data so that still works after a reload.
	 */
	private final List<BlockPos> treasureRoomChests = new ArrayList<>();

	public SpectralSplinterEntity(EntityType<SpectralSplinterEntity> type, Level level) {
		super(type, level);
		this.xpReward = 3000;
		// Flying move control with a max turn of 20 degrees that hovers in place, matching the
		// no-gravity flag.
		this.moveControl = new FlyingMoveControl(this, 20, true);
		// Gravity is also turned off again every tick in tick(), so anything that turns it back on
		// lasts at most one tick.
		this.setNoGravity(true);
		this.bossEvent.setDarkenScreen(true);
		this.setCustomName(Component.literal("Spectral Splinter, Nightmare Sovereign"));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		// Flying navigation that may path through water (canFloat) but will not plan routes
		// through doors.
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.setCanOpenDoors(false);
		navigation.setCanFloat(true);
		return navigation;
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// Melee goal at speed 1.35. Its hits go through doHurtTarget, which is where most special
		// attacks are also triggered.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.35D, true));
		this.goalSelector.addGoal(4, new WaterAvoidingRandomFlyingGoal(this, 1.02D));
		this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 40.0F));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void tick() {
		super.tick();
		this.setNoGravity(true);
		// These three counters tick on both client and server. Only attackAnimationTicks affects
		// the client-side animation choice below.
		if (this.attackAnimationTicks > 0)
			this.attackAnimationTicks--;
		if (this.specialAttackCooldown > 0)
			this.specialAttackCooldown--;
		if (this.introTicks > 0)
			this.introTicks--;
		if (this.level().isClientSide()) {
			// A squared speed above 0.004, about 0.063 blocks per tick, counts as flying. Idle and
			// fly loops both pause during attack animations and after death.
			boolean moving = this.getDeltaMovement().lengthSqr() > 0.004D;
			this.idleAnimationState.animateWhen(!moving && !this.isPlayingAttackAnimation() && this.isAlive(), this.tickCount);
			this.flyAnimationState.animateWhen(moving && !this.isPlayingAttackAnimation() && this.isAlive(), this.tickCount);
		}
	}

	@Override
	protected void customServerAiStep(ServerLevel serverLevel) {
		super.customServerAiStep(serverLevel);
		// Updated before the target check so the bar stays current even with no target. Example:
		// 1.5 billion remaining gives progress 0.75.
		this.bossEvent.setProgress((float) Mth.clamp(this.nightmareHealth / NIGHTMARE_MAX_HEALTH, 0.0D, 1.0D));
		this.bossEvent.setName(this.getDisplayName());
		LivingEntity target = this.getTarget();
		// With no living target nothing below runs: no arena, no ambience, no music and no
		// attacks.
		if (target == null || !target.isAlive())
			return;
		// Runs once per entity, since arenaSpawned is saved. The arena is built around the first
		// target, then a 90-tick intro freeze begins with a sound and a particle burst.
		if (!this.arenaSpawned) {
			this.spawnCastleArena(serverLevel, target);
			this.arenaSpawned = true;
			this.introTicks = 90;
			this.level().playSound(null, this.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 2.2F, 0.72F);
			this.emitMassiveIntroParticles(serverLevel);
		}
		this.applyArenaAmbience(serverLevel);
		this.playBossMusic(serverLevel);
		if (!this.introAnnounced) {
			this.announceBossIntro(serverLevel);
			this.introAnnounced = true;
		}
		// During the intro the boss only turns to face the target. Counters still run down in
		// tick.
		if (this.introTicks > 0) {
			this.getLookControl().setLookAt(target, 30.0F, 30.0F);
			return;
		}
		// An active slam takes priority and also blocks new attacks from this path until
		// finishEarthquakeSlam clears the counter.
		if (this.earthquakeSlamTicks > 0) {
			this.updateEarthquakeSlam(serverLevel, target);
			return;
		}
		// A second route into special attacks, alongside the 45 percent chance in doHurtTarget.
		if (this.specialAttackCooldown <= 0)
			this.chooseAndPerformAttack(serverLevel, target);
	}

	@Override
	public boolean doHurtTarget(ServerLevel serverLevel, Entity target) {
		if (target instanceof LivingEntity living) {
			// Only living targets are handled. When the cooldown is ready, 45 percent of melee
			// hits become a random special attack; all other hits become the slash combo, which
			// itself sets a 28-tick cooldown.
			if (this.specialAttackCooldown <= 0 && this.random.nextFloat() < 0.45F) {
				this.chooseAndPerformAttack(serverLevel, living);
				return true;
			}
			return this.performShadowSlashCombo(serverLevel, living);
		}
		return super.doHurtTarget(serverLevel, target);
	}

	private void chooseAndPerformAttack(ServerLevel level, LivingEntity target) {
		// The distance is between entity positions (feet). healthRatio reads the real pool, so the
		// extra phases unlock at 75, 50 and 25 percent of 2 billion.
		double distance = Math.sqrt(this.distanceToSqr(target));
		float healthRatio = (float) (this.nightmareHealth / NIGHTMARE_MAX_HEALTH);
		// Each list entry is one ticket, so an attack added more than once is proportionally more
		// likely. Seven attacks are always present.
		List<Integer> attacks = new ArrayList<>();
		attacks.add(ATTACK_SHADOW_SLASH);
		attacks.add(ATTACK_DASH);
		attacks.add(ATTACK_BURST);
		attacks.add(ATTACK_EARTHQUAKE);
		attacks.add(ATTACK_WARDEN_SCREECH);
		attacks.add(ATTACK_VOID_PULL);
		attacks.add(ATTACK_BLUE_LIGHTNING);
		if (distance > 6.0D)
			attacks.add(ATTACK_TELEPORT_AMBUSH);
		if (distance > 8.0D)
			attacks.add(ATTACK_SOUL_RAIN);
		if (healthRatio < 0.75F)
			attacks.add(ATTACK_NECROTIC_NOVA);
		if (healthRatio < 0.50F) {
			attacks.add(ATTACK_RIFT_LANCES);
			attacks.add(ATTACK_SOUL_RAIN);
			attacks.add(ATTACK_BLUE_LIGHTNING);
		}
		if (healthRatio < 0.25F) {
			attacks.add(ATTACK_NECROTIC_NOVA);
			attacks.add(ATTACK_RIFT_LANCES);
			attacks.add(ATTACK_TELEPORT_AMBUSH);
			attacks.add(ATTACK_BLUE_LIGHTNING);
		}
		// Example at a 0.2 ratio with the target 10 blocks away: the list holds 17 entries, three
		// of them blue lightning, so lightning is picked 3 times in 17 and the shadow slash 1 time
		// in 17.
		int attack = attacks.get(this.random.nextInt(attacks.size()));
		switch (attack) {
			case ATTACK_DASH -> this.performDashStrike(level, target);
			case ATTACK_BURST -> this.performSpectralBurst(level, target);
			case ATTACK_TELEPORT_AMBUSH -> this.performTeleportAmbush(level, target);
			case ATTACK_SOUL_RAIN -> this.performSoulRain(level, target);
			case ATTACK_EARTHQUAKE -> this.startEarthquakeSlam(level, target);
			case ATTACK_WARDEN_SCREECH -> this.performWardenScreech(level, target);
			case ATTACK_VOID_PULL -> this.performVoidPull(level, target);
			case ATTACK_NECROTIC_NOVA -> this.performNecroticNova(level, target);
			case ATTACK_RIFT_LANCES -> this.performRiftLances(level, target);
			case ATTACK_BLUE_LIGHTNING -> this.performBlueLightningStorm(level, target);
			// Also reached by ATTACK_SHADOW_SLASH, which has no case of its own.
			default -> this.performShadowSlashCombo(level, target);
		}
	}

	private boolean performShadowSlashCombo(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_SLASH, 20);
		this.specialAttackCooldown = 28;
		this.level().playSound(null, this.blockPosition(), SoundEvents.PHANTOM_BITE, SoundSource.HOSTILE, 1.1F, 0.62F + this.random.nextFloat() * 0.08F);
		// The return value comes only from this vanilla hit. Resetting invulnerableTime lets the
		// extra hit below land in the same tick; with the default attack damage of 32, that extra
		// hit deals 28.8.
		boolean hit = super.doHurtTarget(level, target);
		target.invulnerableTime = 0;
		float baseDamage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
		target.hurt(this.damageSources().mobAttack(this), baseDamage * 0.9F);
		target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 50, 0));
		this.emitTrail(level, 42, 0.8D);
		return hit;
	}

	private void performDashStrike(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_DASH, 16);
		this.specialAttackCooldown = 44;
		// Direction and damage are taken at launch: the target is hit, knocked 1.55 blocks' worth
		// along the dash line and slowed in this same tick, whatever the gap.
		Vec3 direction = target.position().subtract(this.position()).normalize();
		this.setDeltaMovement(direction.scale(1.65D).add(0.0D, 0.25D, 0.0D));
		target.hurt(this.damageSources().mobAttack(this), 28.0F);
		Vec3 knock = direction.scale(1.55D);
		target.push(knock.x, 0.42D, knock.z);
		target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 1));
		this.level().playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 0.85F, 1.45F);
		this.emitTrail(level, 60, 1.0D);
	}

	private void performSpectralBurst(ServerLevel level, LivingEntity primaryTarget) {
		this.beginAnimation(ANIM_BURST, 34);
		this.specialAttackCooldown = 70;
		this.level().playSound(null, this.blockPosition(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 1.3F, 1.1F);
		// Area hit of radius 7.5 around the boss, scaled by damageNearby. The primary target also
		// gets Darkness if it is still alive within 9 blocks (81 is 9 squared).
		this.damageNearby(level, this.position(), 7.5D, 24.0F, 1.2D, true);
		if (primaryTarget.isAlive() && this.distanceToSqr(primaryTarget) < 81.0D)
			primaryTarget.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 120, 0));
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY() + 1.0D, this.getZ(), 180, 3.2D, 2.0D, 3.2D,
				0.14D);
		level.sendParticles(ParticleTypes.SCULK_SOUL, this.getX(), this.getY() + 1.0D, this.getZ(), 70, 2.8D, 1.4D, 2.8D, 0.05D);
	}

	private void performTeleportAmbush(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_DASH, 18);
		this.specialAttackCooldown = 60;
		// Lands 2.8 blocks opposite the target's look direction, at the target's feet height. The
		// sound and particles then play at the new spot, because blockPosition is read after the
		// teleport.
		Vec3 behind = target.position().subtract(target.getLookAngle().normalize().scale(2.8D));
		this.teleportTo(behind.x, target.getY(), behind.z);
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.1F, 0.7F);
		this.emitTrail(level, 70, 1.2D);
		target.hurt(this.damageSources().mobAttack(this), 34.0F);
		target.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0));
	}

	private void performSoulRain(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_BURST, 32);
		this.specialAttackCooldown = 85;
		this.level().playSound(null, this.blockPosition(), SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.HOSTILE, 1.6F, 0.68F);
		// Eighteen columns spaced 20 degrees apart, each at a random 2 to 12 blocks from the
		// target. Each column hits its own 2 by 4 by 2 box, so an entity may be found by more than
		// one column.
		for (int i = 0; i < 18; i++) {
			double angle = Math.PI * 2.0D * i / 18.0D;
			double radius = 2.0D + this.random.nextDouble() * 10.0D;
			double x = target.getX() + Math.cos(angle) * radius;
			double z = target.getZ() + Math.sin(angle) * radius;
			double y = target.getY() + 0.1D;
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y + 5.0D, z, 8, 0.2D, 1.0D, 0.2D, 0.01D);
			level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), x, y + 3.5D, z, 6, 0.15D, 0.6D, 0.15D, 0.03D);
			// Each box spans from 1 block below to 3 blocks above the target's feet, centered on
			// the column, and excludes the boss itself.
			for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(x - 1.0D, y - 1.0D, z - 1.0D, x + 1.0D, y + 3.0D, z + 1.0D), e -> e != this)) {
				victim.hurt(this.damageSources().mobAttack(this), 18.0F);
				victim.setRemainingFireTicks(60);
			}
		}
	}

	private void startEarthquakeSlam(ServerLevel level, LivingEntity target) {
		// The slam lasts 46 ticks. Navigation is stopped so the path follower does not fight the
		// scripted velocity set in updateEarthquakeSlam.
		this.beginAnimation(ANIM_DASH, 46);
		this.specialAttackCooldown = 115;
		this.earthquakeSlamTicks = 46;
		// The impact point follows the target each tick while it lives, so this first value is
		// used only if the target dies before the next update.
		this.earthquakeImpact = target.position();
		this.getNavigation().stop();
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 1.25F, 0.58F);
		this.setDeltaMovement(0.0D, 1.05D, 0.0D);
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY() + 1.0D, this.getZ(), 80, 1.4D, 1.2D, 1.4D, 0.08D);
	}

	private void updateEarthquakeSlam(ServerLevel level, LivingEntity target) {
		// The counter is decremented first, so the rise runs while it reads 45 down to 24 (22
		// ticks) and the dive starts at 23.
		this.earthquakeSlamTicks--;
		if (target.isAlive())
			this.earthquakeImpact = target.position();
		if (this.earthquakeSlamTicks > 23) {
			// During the rise the boss steers at 0.85 blocks per tick toward a point 12 blocks
			// above the impact. The 0.01 squared-length guard avoids normalizing a near-zero
			// vector once it arrives.
			Vec3 riseTarget = this.earthquakeImpact.add(0.0D, 12.0D, 0.0D);
			Vec3 rise = riseTarget.subtract(this.position());
			if (rise.lengthSqr() > 0.01D)
				this.setDeltaMovement(rise.normalize().scale(0.85D));
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getY(), this.getZ(), 12, 0.8D, 0.4D, 0.8D, 0.03D);
		} else {
			// The dive aims 0.2 blocks above the impact at 2.05 blocks per tick.
			Vec3 divePoint = this.earthquakeImpact.add(0.0D, 0.2D, 0.0D);
			Vec3 dive = divePoint.subtract(this.position());
			if (dive.lengthSqr() > 0.01D)
				this.setDeltaMovement(dive.normalize().scale(2.05D));
			level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY(), this.getZ(), 20, 0.9D, 0.35D, 0.9D, 0.08D);
		}
		// Early impact is allowed only from 21 onward and within about 2.65 blocks (the square
		// root of 7). Otherwise the slam ends on its own when the counter reaches 1.
		if (this.earthquakeSlamTicks <= 1 || this.earthquakeSlamTicks <= 21 && this.position().distanceToSqr(this.earthquakeImpact) < 7.0D)
			this.finishEarthquakeSlam(level);
	}

	private void finishEarthquakeSlam(ServerLevel level) {
		// The counter is cleared first so the next AI step goes back to normal attack selection.
		this.earthquakeSlamTicks = 0;
		// The boss is snapped to the impact point, so the blast is centered there even if the dive
		// fell short.
		this.teleportTo(this.earthquakeImpact.x, this.earthquakeImpact.y + 0.35D, this.earthquakeImpact.z);
		this.setDeltaMovement(Vec3.ZERO);
		this.beginAnimation(ANIM_BURST, 34);
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.8F, 0.52F);
		// The blast radius is 13 and the base damage 38, scaled by distance in damageNearby.
		// Everything in a 26 by 8 by 26 box also gets Slowness III for 90 ticks.
		this.damageNearby(level, this.earthquakeImpact, 13.0D, 38.0F, 2.4D, true);
		for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
				new AABB(this.earthquakeImpact.x - 13.0D, this.earthquakeImpact.y - 3.0D, this.earthquakeImpact.z - 13.0D, this.earthquakeImpact.x + 13.0D,
						this.earthquakeImpact.y + 5.0D, this.earthquakeImpact.z + 13.0D),
				entity -> entity != this))
			victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 90, 2));
		// Rings are drawn at 2, 4, 6, 8, 10 and 12 blocks. The point count is max(12, ring times
		// 5), so the 2-block ring gets 12 points and the 12-block ring gets 60.
		for (int ring = 2; ring <= 13; ring += 2) {
			int points = Math.max(12, ring * 5);
			for (int i = 0; i < points; i++) {
				double angle = Math.PI * 2.0D * i / points;
				double x = this.earthquakeImpact.x + Math.cos(angle) * ring;
				double z = this.earthquakeImpact.z + Math.sin(angle) * ring;
				level.sendParticles(ParticleTypes.CLOUD, x, this.earthquakeImpact.y + 0.2D, z, 4, 0.25D, 0.12D, 0.25D, 0.04D);
				level.sendParticles(ParticleTypes.SOUL, x, this.earthquakeImpact.y + 0.45D, z, 2, 0.12D, 0.3D, 0.12D, 0.02D);
			}
		}
		level.sendParticles(ParticleTypes.EXPLOSION, this.earthquakeImpact.x, this.earthquakeImpact.y + 0.5D, this.earthquakeImpact.z, 24, 3.2D, 0.7D, 3.2D, 0.08D);
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.earthquakeImpact.x, this.earthquakeImpact.y + 0.8D, this.earthquakeImpact.z, 260, 6.5D,
				1.1D, 6.5D, 0.12D);
	}

	private void performWardenScreech(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_BURST, 30);
		this.specialAttackCooldown = 95;
		this.level().playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 1.4F, 0.85F);
		Vec3 origin = this.position().add(0.0D, this.getBbHeight() * 0.6D, 0.0D);
		Vec3 forward = target.position().subtract(this.position()).normalize();
		// Fourteen points 1.25 blocks apart trace a line up to 17.5 blocks long from chest height
		// toward the target. Each 2.5-block cube overlaps its neighbours, so one entity can be
		// found at several points.
		for (int step = 1; step <= 14; step++) {
			Vec3 point = origin.add(forward.scale(step * 1.25D));
			level.sendParticles(ParticleTypes.SCULK_SOUL, point.x, point.y, point.z, 8, 0.25D, 0.25D, 0.25D, 0.01D);
			for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(point.x - 1.25D, point.y - 1.25D, point.z - 1.25D, point.x + 1.25D, point.y + 1.25D, point.z + 1.25D),
					e -> e != this)) {
				victim.hurt(this.damageSources().mobAttack(this), 20.0F);
				victim.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0));
			}
		}
	}

	private void performVoidPull(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_DASH, 24);
		this.specialAttackCooldown = 88;
		this.level().playSound(null, this.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.HOSTILE, 1.5F, 0.6F);
		// Everything within 10 blocks horizontally and 4 vertically of the hitbox is pushed 0.9
		// toward the boss with a small lift, then damaged.
		for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(10.0D, 4.0D, 10.0D), e -> e != this)) {
			Vec3 pull = this.position().subtract(victim.position()).normalize().scale(0.9D);
			victim.push(pull.x, 0.18D, pull.z);
			victim.hurt(this.damageSources().mobAttack(this), 12.0F);
		}
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY() + 1.0D, this.getZ(), 140, 4.2D, 1.8D, 4.2D, -0.04D);
	}

	private void performNecroticNova(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_BURST, 36);
		this.specialAttackCooldown = 110;
		this.level().playSound(null, this.blockPosition(), SoundEvents.WITHER_AMBIENT, SoundSource.HOSTILE, 1.6F, 0.62F);
		// Affects only players who are not in creative or spectator mode, within 29 blocks
		// horizontally and 6 vertically of the boss hitbox.
		for (Player player : level.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(29.0D, 6.0D, 29.0D), p -> !p.isCreative() && !p.isSpectator())) {
			player.hurt(this.damageSources().mobAttack(this), 26.0F);
			player.addEffect(new MobEffectInstance(MobEffects.WITHER, 180, 1));
			player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1));
		}
		level.sendParticles(ParticleTypes.SOUL, this.getX(), this.getY() + 1.0D, this.getZ(), 220, 6.0D, 2.5D, 6.0D, 0.05D);
	}

	private void performRiftLances(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_SLASH, 28);
		this.specialAttackCooldown = 100;
		this.level().playSound(null, this.blockPosition(), SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 1.35F, 0.55F);
		// Four rings at 2, 4, 6 and 8 blocks, with eight lances each, for 32 lances in all. The
		// ring times 0.1 radian offset staggers the rings so their lances do not line up.
		for (int ring = 2; ring <= 9; ring += 2) {
			for (int i = 0; i < 8; i++) {
				double angle = Math.PI * 2.0D * i / 8.0D + ring * 0.1D;
				double x = this.getX() + Math.cos(angle) * ring;
				double z = this.getZ() + Math.sin(angle) * ring;
				double y = this.getY();
				level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y + 0.6D, z, 18, 0.2D, 1.2D, 0.2D, 0.02D);
				for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(x - 0.8D, y, z - 0.8D, x + 0.8D, y + 4.0D, z + 0.8D), e -> e != this)) {
					victim.hurt(this.damageSources().mobAttack(this), 17.0F);
					victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 1));
				}
			}
		}
	}

	private void performBlueLightningStorm(ServerLevel level, LivingEntity target) {
		this.beginAnimation(ANIM_BURST, 38);
		this.specialAttackCooldown = 120;
		this.level().playSound(null, this.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 1.7F, 1.2F);
		// Nine strikes at jittered angles, 2 to 11 blocks from the target, plus one on the target
		// itself, so ten strikes in all per cast.
		for (int i = 0; i < 9; i++) {
			double angle = Math.PI * 2.0D * i / 9.0D + this.random.nextDouble() * 0.35D;
			double radius = 2.0D + this.random.nextDouble() * 9.0D;
			double x = target.getX() + Math.cos(angle) * radius;
			double z = target.getZ() + Math.sin(angle) * radius;
			this.strikeBlueLightning(level, new Vec3(x, target.getY(), z));
		}
		this.strikeBlueLightning(level, target.position());
	}

	private void strikeBlueLightning(ServerLevel level, Vec3 pos) {
		// The particle column runs at heights 15, 13 and so on down to 1. The two side sparks
		// appear only on the six levels from 15 to 5.
		for (int y = 15; y >= 0; y -= 2) {
			level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), pos.x, pos.y + y, pos.z, 14, 0.25D, 0.3D, 0.25D, 0.08D);
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, pos.x, pos.y + y, pos.z, 8, 0.15D, 0.2D, 0.15D, 0.01D);
			if (y >= 4) {
				level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), pos.x + 0.55D, pos.y + y - 0.8D, pos.z + 0.35D, 6, 0.12D, 0.1D, 0.12D, 0.03D);
				level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), pos.x - 0.5D, pos.y + y - 1.2D, pos.z - 0.4D, 6, 0.12D, 0.1D, 0.12D, 0.03D);
			}
		}
		BlockPos strikePos = BlockPos.containing(pos.x, pos.y, pos.z);
		// A vanilla lightning bolt is spawned as well, so its own effects come on top of the
		// 22-damage area hit below.
		LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, null, strikePos, EntitySpawnReason.TRIGGERED, false, false);
		if (bolt != null)
			level.addFreshEntity(bolt);
		// The hit box is 4.2 blocks wide and reaches from 1 below to 6 above the strike point.
		for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(pos.x - 2.1D, pos.y - 1.0D, pos.z - 2.1D, pos.x + 2.1D, pos.y + 6.0D, pos.z + 2.1D),
				e -> e != this)) {
			victim.hurt(this.damageSources().mobAttack(this), 22.0F);
			victim.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0));
			victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 1));
		}
	}

	/**
	 * The server-side duration is set here, while the client gets a fixed per-event duration in
	 * startExclusive. For example, burst runs 34 to 38 ticks on the server but 30 on the client.
	 */
	private void beginAnimation(byte event, int duration) {
		this.attackAnimationTicks = duration;
		this.level().broadcastEntityEvent(this, event);
	}

	/**
	 * The query is a cube of half-width radius, so corner entities up to about 1.73 times the
	 * radius away are still hit.
	 */
	private void damageNearby(ServerLevel serverLevel, Vec3 center, double radius, float damage, double knockback, boolean verticalLift) {
		for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class,
				new AABB(center.x - radius, center.y - radius, center.z - radius, center.x + radius, center.y + radius, center.z + radius), e -> e != this)) {
			// Distance is floored at 1 so entities on top of the center get the same result as
			// those 1 block away.
			double distance = Math.max(1.0D, Math.sqrt(victim.distanceToSqr(center)));
			// Damage scale is 1.35 minus distance over radius, floored at 0.55. Example for the
			// slam (radius 13, base 38): at 1 block it deals about 48.4, and at 13 blocks or more
			// it deals 20.9.
			victim.hurt(this.damageSources().mobAttack(this), damage * (float) Math.max(0.55D, 1.35D - distance / radius));
			// Knockback falls off the same way, floored at 0.3 times the given strength, and
			// points away from the center. verticalLift chooses between an upward push of 0.35 and
			// 0.16.
			Vec3 push = victim.position().subtract(center).normalize().scale(knockback * Math.max(0.3D, 1.15D - distance / radius));
			victim.push(push.x, verticalLift ? 0.35D : 0.16D, push.z);
		}
	}

	/**
	 * The soul-flame count is a third of the spark count, but at least 8. For example, 42 gives 14
	 * and 60 gives 20.
	 */
	private void emitTrail(ServerLevel serverLevel, int count, double spread) {
		serverLevel.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY() + this.getBbHeight() * 0.55D, this.getZ(), count, spread,
				spread * 0.5D, spread, 0.025D);
		serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getY() + 1.0D, this.getZ(), Math.max(8, count / 3), spread, spread, spread, 0.015D);
	}

	private void emitMassiveIntroParticles(ServerLevel level) {
		level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.getX(), this.getY() + 1.2D, this.getZ(), 320, 5.2D, 2.2D, 5.2D, 0.12D);
		level.sendParticles(ParticleTypes.SCULK_SOUL, this.getX(), this.getY() + 1.2D, this.getZ(), 180, 4.2D, 2.0D, 4.2D, 0.03D);
		level.sendParticles(ParticleTypes.ASH, this.getX(), this.getY() + 3.0D, this.getZ(), 160, 6.0D, 2.5D, 6.0D, 0.01D);
	}

	/**
	 * Runs every AI step while a target is alive. The affected area is 128 blocks horizontally and
	 * 48 vertically around the arena center, and creative and spectator players are skipped.
	 */
	private void applyArenaAmbience(ServerLevel level) {
		for (Player player : level.getEntitiesOfClass(Player.class, new AABB(this.arenaCenter).inflate(128.0D, 48.0D, 128.0D),
				p -> !p.isCreative() && !p.isSpectator())) {
			double dist = player.position().distanceTo(Vec3.atCenterOf(this.arenaCenter));
			// Ambient, hidden effects with short durations that are renewed every step, so they
			// fade soon after the fight stops updating.
			player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60, 0, true, false));
			player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 30, 0, true, false));
			// The distance is straight-line from the arena's block center, so height counts too.
			// Between 32.5 and 46 blocks a player takes out-of-world damage of Float.MAX_VALUE;
			// closer or farther players are not hurt.
			if (dist > ARENA_RADIUS + 2.5D && dist <= PARTICIPANT_RANGE)
				player.hurt(this.damageSources().fellOutOfWorld(), Float.MAX_VALUE);
		}
		// Ambient particles fire every 12 ticks instead of every step.
		if (this.tickCount % 12 == 0) {
			level.sendParticles(ParticleTypes.ASH, this.arenaCenter.getX() + 0.5D, this.arenaCenter.getY() + 9.0D, this.arenaCenter.getZ() + 0.5D, 110, 13.5D,
					6.0D, 13.5D, 0.01D);
			level.sendParticles(ParticleTypes.SOUL, this.arenaCenter.getX() + 0.5D, this.arenaCenter.getY() + 3.0D, this.arenaCenter.getZ() + 0.5D, 65, 11.5D, 3.0D,
					11.5D, 0.01D);
			level.sendParticles(PreposterousModParticleTypes.SPECTRAL_STATIC_ELECTRIC_AIR.get(), this.arenaCenter.getX() + 0.5D, this.arenaCenter.getY() + DOME_HEIGHT - 2,
					this.arenaCenter.getZ() + 0.5D, 120, 10.0D, 2.2D, 10.0D, 0.05D);
		}
	}

	/**
	 * Builds the arena around the boss's X and Z at the target's feet height, and records the
	 * chests it places in treasureRoomChests.
	 */
	private void spawnCastleArena(ServerLevel level, LivingEntity target) {
		int floorSurfaceY = target.blockPosition().getY();
		BlockPos center = BlockPos.containing(this.getX(), floorSurfaceY, this.getZ());
		this.arenaCenter = center;
		// The key combines the dimension and the exact center block, so two bosses at the same
		// spot in one dimension share a key.
		String arenaKey = level.dimension().toString() + ":" + center.getX() + ":" + center.getY() + ":" + center.getZ();
		// A royal floor block under the center is taken as proof the arena already stands. The key
		// is recorded and the boss is repositioned without rebuilding, so treasureRoomChests keeps
		// whatever was loaded.
		if (level.getBlockState(center.below()).is(PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get())) {
			BUILT_ARENAS.add(arenaKey);
			this.teleportTo(center.getX() + 0.5D, floorSurfaceY + 3.0D, center.getZ() + 0.5D);
			this.setDeltaMovement(Vec3.ZERO);
			return;
		}
		// If the key is already in the set, the method returns without moving the boss or any
		// players.
		if (!BUILT_ARENAS.add(arenaKey))
			return;
		// Participants are collected before any block changes, from 46 blocks horizontally and 24
		// vertically around the center. Creative players are included here, unlike in the ambience
		// and nova effects.
		List<ServerPlayer> participants = level.getEntitiesOfClass(ServerPlayer.class, new AABB(center).inflate(PARTICIPANT_RANGE, 24.0D, PARTICIPANT_RANGE), p -> !p.isSpectator());
		BlockState floor = PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().defaultBlockState();
		BlockState floorAlt = PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState();
		BlockState wall = PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get().defaultBlockState();
		BlockState trim = PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState();
		BlockState pillar = PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState();
		BlockState dome = PreposterousModBlocks.SPECTRAL_DOME_GLASS.get().defaultBlockState();
		BlockState carpet = PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().defaultBlockState();
		// Cleared before rebuilding, because prepareTreasureRoom appends the chest positions.
		this.treasureRoomChests.clear();
		for (int x = -DOME_RADIUS; x <= DOME_RADIUS; x++) {
			for (int z = -DOME_RADIUS; z <= DOME_RADIUS; z++) {
				double dist = Math.sqrt(x * x + z * z);
				if (dist > DOME_RADIUS + 0.5D)
					continue;
				// Every column within 34.5 blocks gets a floor one below the center height,
				// alternating the floor and trim blocks in a checkerboard by the parity of x+z.
				level.setBlock(center.offset(x, -1, z), (x + z & 1) == 0 ? floor : floorAlt, 3);
				// The inside of the wall (within 29 blocks) is cleared from floor level up to 21
				// blocks high.
				if (dist <= ARENA_RADIUS - 1)
					for (int y = 0; y <= DOME_HEIGHT + 1; y++)
						level.setBlock(center.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
				// The wall ring sits between 28.8 and 30.8 blocks out and is 18 high, with a trim
				// row on every fourth layer (0, 4, 8, 12 and 16).
				if (dist >= ARENA_RADIUS - 1.2D && dist <= ARENA_RADIUS + 0.8D)
					for (int y = 0; y < ARENA_HEIGHT; y++)
						level.setBlock(center.offset(x, y, z), y % 4 == 0 ? trim : wall, 3);
				// Shell height is 0.6 times the height of a sphere of radius 34 at this distance.
				// At 26 blocks that gives 13 and at 30 blocks 10; at the rim it gives 0 and is
				// skipped.
				int domeY = (int) Math.round(Math.sqrt(Math.max(0.0D, DOME_RADIUS * DOME_RADIUS - (x * x + z * z))) * 0.6D);
				if (domeY > 0) {
					BlockPos shell = center.offset(x, domeY, z);
					// Glass is placed only 26 blocks or more from the center, so the shell is a
					// sloped band from about 13 blocks high down to 1.
					if (dist >= 26.0D)
						level.setBlock(shell, dome, 3);
				}
			}
		}
		for (int i = -25; i <= 25; i += 5) {
			level.setBlock(center.offset(i, 0, -ARENA_RADIUS + 2), trim, 3);
			level.setBlock(center.offset(i, 0, ARENA_RADIUS - 2), trim, 3);
			level.setBlock(center.offset(-ARENA_RADIUS + 2, 0, i), trim, 3);
			level.setBlock(center.offset(ARENA_RADIUS - 2, 0, i), trim, 3);
		}
		// The four towers stand at the diagonal offsets of plus or minus 25 on both axes.
		this.buildTower(level, center.offset(ARENA_RADIUS - 5, 0, ARENA_RADIUS - 5), pillar, wall, trim);
		this.buildTower(level, center.offset(-ARENA_RADIUS + 5, 0, ARENA_RADIUS - 5), pillar, wall, trim);
		this.buildTower(level, center.offset(ARENA_RADIUS - 5, 0, -ARENA_RADIUS + 5), pillar, wall, trim);
		this.buildTower(level, center.offset(-ARENA_RADIUS + 5, 0, -ARENA_RADIUS + 5), pillar, wall, trim);
		// Four hall rooms sit 22 blocks from the center on each axis, long side facing the center:
		// half-sizes 9 by 7 on the z axis and 7 by 9 on the x axis.
		this.buildHallRoom(level, center.offset(0, 0, -ARENA_RADIUS + 8), 9, 7, wall, trim, carpet, false);
		this.buildHallRoom(level, center.offset(0, 0, ARENA_RADIUS - 8), 9, 7, wall, trim, carpet, false);
		this.buildHallRoom(level, center.offset(-ARENA_RADIUS + 8, 0, 0), 7, 9, wall, trim, carpet, false);
		this.buildHallRoom(level, center.offset(ARENA_RADIUS - 8, 0, 0), 7, 9, wall, trim, carpet, false);
		// The bedroom is placed 14 blocks north of the center, and the four treasure rooms at the
		// diagonal offsets of plus or minus 14.
		this.buildBedroom(level, center.offset(0, 0, -14), wall, trim, carpet);
		this.prepareTreasureRoom(level, center.offset(-14, 0, -14), wall, trim, carpet);
		this.prepareTreasureRoom(level, center.offset(14, 0, -14), wall, trim, carpet);
		this.prepareTreasureRoom(level, center.offset(-14, 0, 14), wall, trim, carpet);
		this.prepareTreasureRoom(level, center.offset(14, 0, 14), wall, trim, carpet);
		for (ServerPlayer player : participants) {
			// Each player's offset from the center is clamped to plus or minus 25. For example, a
			// player 40 blocks east lands 25 blocks east at the same relative z.
			double relativeX = Mth.clamp(player.getX() - (center.getX() + 0.5D), -ARENA_RADIUS + 5, ARENA_RADIUS - 5);
			double relativeZ = Mth.clamp(player.getZ() - (center.getZ() + 0.5D), -ARENA_RADIUS + 5, ARENA_RADIUS - 5);
			BlockPos safeCenter = BlockPos.containing(center.getX() + 0.5D + relativeX, floorSurfaceY, center.getZ() + 0.5D + relativeZ);
			for (int x = -1; x <= 1; x++) {
				for (int z = -1; z <= 1; z++) {
					level.setBlock(safeCenter.offset(x, -1, z), floor, 3);
					for (int y = 0; y <= 4; y++)
						level.setBlock(safeCenter.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
				}
			}
			// A 3 by 3 floor pad with five blocks of air above it is made first, so the player
			// lands on solid ground inside the arena at the arena's floor height.
			player.teleportTo(safeCenter.getX() + 0.5D, floorSurfaceY + 0.05D, safeCenter.getZ() + 0.5D);
			player.setDeltaMovement(Vec3.ZERO);
		}
		// The boss is placed 3 blocks above the arena floor at the center and stopped.
		this.teleportTo(center.getX() + 0.5D, floorSurfaceY + 3.0D, center.getZ() + 0.5D);
		this.setDeltaMovement(Vec3.ZERO);
	}

	/**
	 * A hollow 7 by 7 shaft from the base up to 18 high, with the interior cleared to air. The
	 * edge columns are wall, except the four corners, which use the pillar state.
	 */
	private void buildTower(ServerLevel level, BlockPos base, BlockState pillar, BlockState wall, BlockState trim) {
		int radius = 3;
		int height = 18;
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				boolean edge = Math.abs(x) == radius || Math.abs(z) == radius;
				for (int y = 0; y <= height; y++) {
					BlockPos pos = base.offset(x, y, z);
					if (edge)
						level.setBlock(pos, Math.abs(x) == radius && Math.abs(z) == radius ? pillar : wall, 3);
					else
						level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				}
			}
		}
		// A trim ring one block outside the shaft caps it at height 19.
		for (int x = -radius - 1; x <= radius + 1; x++)
			for (int z = -radius - 1; z <= radius + 1; z++)
				if (Math.abs(x) == radius + 1 || Math.abs(z) == radius + 1)
					level.setBlock(base.offset(x, height + 1, z), trim, 3);
		// A soul lantern hangs inside the shaft 15 blocks up.
		level.setBlock(base.offset(0, height - 3, 0), Blocks.SOUL_LANTERN.defaultBlockState(), 3);
	}

	/**
	 * An open-topped room: a trim sub-floor, a carpet floor edged with trim, walls from 1 to 5
	 * high and air inside. Anything already in that footprint is replaced.
	 */
	private void buildHallRoom(ServerLevel level, BlockPos center, int halfX, int halfZ, BlockState wall, BlockState trim, BlockState carpet, boolean treasure) {
		for (int x = -halfX; x <= halfX; x++) {
			for (int z = -halfZ; z <= halfZ; z++) {
				boolean edge = Math.abs(x) == halfX || Math.abs(z) == halfZ;
				level.setBlock(center.offset(x, -1, z), trim, 3);
				level.setBlock(center.offset(x, 0, z), edge ? trim : carpet, 3);
				for (int y = 1; y <= 5; y++)
					level.setBlock(center.offset(x, y, z), edge ? wall : Blocks.AIR.defaultBlockState(), 3);
			}
		}
		// Lanterns are set into both long walls at y 1, stepping by max(2, halfX minus 2) from one
		// block in. With halfX 9 they land at x -8, -1 and 6; with halfX 7 at -6, -1 and 4.
		for (int x = -halfX + 1; x <= halfX - 1; x += Math.max(2, halfX - 2)) {
			level.setBlock(center.offset(x, 1, -halfZ), Blocks.SOUL_LANTERN.defaultBlockState(), 3);
			level.setBlock(center.offset(x, 1, halfZ), Blocks.SOUL_LANTERN.defaultBlockState(), 3);
		}
	}

	/**
	 * A 17 by 13 room holding a five-block row of luxury bed blocks ringed by crying obsidian,
	 * with two nightstands, a lantern on one and a pre-filled chest on the other.
	 */
	private void buildBedroom(ServerLevel level, BlockPos center, BlockState wall, BlockState trim, BlockState carpet) {
		this.buildHallRoom(level, center, 8, 6, wall, trim, carpet, false);
		BlockPos bedFoot = center.offset(0, 1, 1);
		// Five bed blocks are placed along z from the foot position, each as the block's default
		// state.
		for (int z = -2; z <= 2; z++)
			level.setBlock(bedFoot.offset(0, 0, z), PreposterousModBlocks.SPECTRAL_LUXURY_BED.get().defaultBlockState(), 3);
		// The crying obsidian forms a 5 by 7 rectangle outline at bed level around the row.
		for (int x = -2; x <= 2; x++)
			for (int z = -3; z <= 3; z++)
				if (Math.abs(x) == 2 || Math.abs(z) == 3)
					level.setBlock(bedFoot.offset(x, 0, z), Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
		level.setBlock(center.offset(-3, 1, 1), PreposterousModBlocks.SPECTRAL_NIGHTSTAND.get().defaultBlockState(), 3);
		level.setBlock(center.offset(-3, 2, 1), Blocks.SOUL_LANTERN.defaultBlockState(), 3);
		level.setBlock(center.offset(3, 1, 1), PreposterousModBlocks.SPECTRAL_NIGHTSTAND.get().defaultBlockState(), 3);
		// The chest is placed before placeChestLoot, because filling needs its block entity to
		// exist.
		level.setBlock(center.offset(3, 2, 1), Blocks.CHEST.defaultBlockState(), 3);
		this.placeChestLoot(level, center.offset(3, 2, 1), new ItemStack(Items.GOLD_INGOT, 16), new ItemStack(Items.DIAMOND, 6), new ItemStack(Items.EMERALD, 10));
	}

	/**
	 * A 15 by 15 room with two empty chests and a beacon. The chests stay empty until
	 * unlockTreasureRooms fills them on death.
	 */
	private void prepareTreasureRoom(ServerLevel level, BlockPos center, BlockState wall, BlockState trim, BlockState carpet) {
		this.buildHallRoom(level, center, 7, 7, wall, trim, carpet, true);
		BlockPos chestA = center.offset(-2, 1, -2);
		BlockPos chestB = center.offset(2, 1, 2);
		level.setBlock(chestA, Blocks.CHEST.defaultBlockState(), 3);
		level.setBlock(chestB, Blocks.CHEST.defaultBlockState(), 3);
		// Immutable copies are stored so the saved list holds fixed positions.
		this.treasureRoomChests.add(chestA.immutable());
		this.treasureRoomChests.add(chestB.immutable());
		level.setBlock(center.offset(0, 1, 0), Blocks.BEACON.defaultBlockState(), 3);
	}

	private BlockState modBlock(String path, Block fallback) {
		return switch (path) {
			case "spectral_planks" -> PreposterousModBlocks.SPECTRAL_PLANKS.get().defaultBlockState();
			case "spectral_quartz" -> PreposterousModBlocks.SPECTRAL_QUARTZ.get().defaultBlockState();
			case "ashnomian_obsidian" -> PreposterousModBlocks.ASHNOMIAN_OBSIDIAN.get().defaultBlockState();
			case "burned_planks" -> PreposterousModBlocks.BURNED_PLANKS.get().defaultBlockState();
			case "spectral_royal_floor" -> PreposterousModBlocks.SPECTRAL_ROYAL_FLOOR.get().defaultBlockState();
			case "spectral_royal_wall" -> PreposterousModBlocks.SPECTRAL_ROYAL_WALL.get().defaultBlockState();
			case "spectral_royal_trim" -> PreposterousModBlocks.SPECTRAL_ROYAL_TRIM.get().defaultBlockState();
			case "spectral_dome_glass" -> PreposterousModBlocks.SPECTRAL_DOME_GLASS.get().defaultBlockState();
			case "prismdirt" -> PreposterousModBlocks.PRISMDIRT.get().defaultBlockState();
			case "prismwood_planks" -> PreposterousModBlocks.PRISMWOOD_PLANKS.get().defaultBlockState();
			case "prismwood_log" -> PreposterousModBlocks.PRISMWOOD_LOG.get().defaultBlockState();
			case "prismwood_leaves" -> PreposterousModBlocks.PRISMWOOD_LEAVES.get().defaultBlockState();
			default -> fallback.defaultBlockState();
		};
	}

	/**
	 * With the 180-tick reset, the music plays once every 181 AI steps. It plays at each
	 * non-spectator player's position within 34 blocks horizontally and 12 vertically of the arena
	 * center.
	 */
	private void playBossMusic(ServerLevel level) {
		if (this.musicCooldown > 0) {
			--this.musicCooldown;
			return;
		}
		for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(this.arenaCenter).inflate(34.0D, 12.0D, 34.0D), p -> !p.isSpectator()))
			level.playSound(null, player.blockPosition(), PreposterousModSounds.SPECTRAL_BOSS_MUSIC.get(), SoundSource.RECORDS, 1.0F, 1.0F);
		this.musicCooldown = 180;
	}

	/**
	 * Sends the banner and an 18-tick blindness flash to non-spectators within 40 blocks
	 * horizontally and 16 vertically. The caller's saved flag limits this to once per entity.
	 */
	private void announceBossIntro(ServerLevel level) {
		for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(this.arenaCenter).inflate(40.0D, 16.0D, 40.0D),
				p -> !p.isSpectator())) {
			player.sendSystemMessage(Component.literal("SPECTRAL SPLINTER FINAL BOSS!!!"));
			player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 18, 0));
		}
	}

	/**
	 * Guarded by a flag so repeated die calls fill chests only once per loaded entity.
	 */
	private void unlockTreasureRooms(ServerLevel level) {
		if (this.treasureUnlocked)
			return;
		this.treasureUnlocked = true;
		// Spectral barrier blocks are removed in a ring 31.5 to 36.5 blocks from the center, up to
		// 8 blocks high. Other blocks there are left alone.
		for (int x = -DOME_RADIUS - 2; x <= DOME_RADIUS + 2; x++) {
			for (int z = -DOME_RADIUS - 2; z <= DOME_RADIUS + 2; z++) {
				double distance = Math.sqrt(x * x + z * z);
				if (distance < DOME_RADIUS - 2.5D || distance > DOME_RADIUS + 2.5D)
					continue;
				for (int y = 0; y <= 8; y++) {
					BlockPos barrierPos = this.arenaCenter.offset(x, y, z);
					if (level.getBlockState(barrierPos).is(PreposterousModBlocks.SPECTRAL_BARRIER.get()))
						level.setBlock(barrierPos, Blocks.AIR.defaultBlockState(), 3);
				}
			}
		}
		// Eight vault centers sit 70 blocks (34 plus 36) out along the axes and the diagonals, one
		// block above arena height. Only chest blocks are placed there.
		BlockPos[] vaultCenters = new BlockPos[]{this.arenaCenter.offset(DOME_RADIUS + 36, 1, DOME_RADIUS + 36), this.arenaCenter.offset(-DOME_RADIUS - 36, 1, DOME_RADIUS + 36),
				this.arenaCenter.offset(DOME_RADIUS + 36, 1, -DOME_RADIUS - 36), this.arenaCenter.offset(-DOME_RADIUS - 36, 1, -DOME_RADIUS - 36), this.arenaCenter.offset(0, 1, DOME_RADIUS + 36),
				this.arenaCenter.offset(DOME_RADIUS + 36, 1, 0), this.arenaCenter.offset(0, 1, -DOME_RADIUS - 36), this.arenaCenter.offset(-DOME_RADIUS - 36, 1, 0)};
		for (BlockPos vault : vaultCenters)
			for (int side : new int[]{-4, 0, 4}) {
				// Each vault gets three chests: at x -4 and x +4 on its row, and at z +3 from its
				// center.
				BlockPos chestPos = vault.offset(side, 0, side == 0 ? 3 : 0);
				level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
				// Random counts per chest: 8 to 19 diamonds, 12 to 29 emeralds, 18 to 41 gold
				// ingots, 2 to 4 netherite scrap and 4 to 11 abyss shards.
				this.placeChestLoot(level, chestPos, new ItemStack(Items.DIAMOND, 8 + this.random.nextInt(12)), new ItemStack(Items.EMERALD, 12 + this.random.nextInt(18)),
						new ItemStack(Items.GOLD_INGOT, 18 + this.random.nextInt(24)), new ItemStack(Items.NETHERITE_SCRAP, 2 + this.random.nextInt(3)),
						new ItemStack(PreposterousModItems.ABYSS_SHARD.get(), 4 + this.random.nextInt(8)));
			}
		// A treasure-room chest is placed again only where no block entity remains. The loot then
		// overwrites slots 0 and 1 of whatever chest sits at that position.
		for (BlockPos chestPos : this.treasureRoomChests) {
			if (level.getBlockEntity(chestPos) == null)
				level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
			this.placeChestLoot(level, chestPos, new ItemStack(Items.DIAMOND, 12), new ItemStack(Items.NETHERITE_SCRAP, 3));
		}
		for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(this.arenaCenter).inflate(128.0D, 32.0D, 128.0D),
				p -> !p.isSpectator()))
			player.sendSystemMessage(Component.literal("SPECTRAL SPLINTER DEFEATED — THE OUTER TREASURE WINGS ARE OPEN."));
	}

	/**
	 * Each stack is copied into slots starting at 0, stopping at the container size. The call does
	 * nothing if the position holds no chest block entity.
	 */
	private void placeChestLoot(ServerLevel level, BlockPos pos, ItemStack... stacks) {
		if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
			for (int i = 0; i < stacks.length && i < chest.getContainerSize(); i++)
				chest.setItem(i, stacks[i].copy());
			chest.setChanged();
		}
	}

	/**
	 * Runs on clients that receive the event. Unknown ids go to the parent so vanilla events still
	 * work.
	 */
	@Override
	public void handleEntityEvent(byte event) {
		switch (event) {
			case ANIM_SLASH -> this.startExclusive(this.slashAnimationState, 16);
			case ANIM_BURST -> this.startExclusive(this.burstAnimationState, 30);
			case ANIM_DASH -> this.startExclusive(this.dashAnimationState, 14);
			case ANIM_DEATH -> this.startExclusive(this.deathAnimationState, 34);
			default -> super.handleEntityEvent(event);
		}
	}

	/**
	 * Only one attack clip plays at a time. The death clip is stopped by a new attack, but it is
	 * not restarted from stopping itself.
	 */
	private void startExclusive(AnimationState state, int duration) {
		this.slashAnimationState.stop();
		this.burstAnimationState.stop();
		this.dashAnimationState.stop();
		if (state != this.deathAnimationState)
			this.deathAnimationState.stop();
		state.start(this.tickCount);
		this.attackAnimationTicks = duration;
	}

	/**
	 * Also true after death, which keeps the idle and fly loops off while the death clip plays.
	 */
	public boolean isPlayingAttackAnimation() {
		return this.attackAnimationTicks > 0 || !this.isAlive();
	}

	/**
	 * The death event is broadcast only on the first call, before super.die sets the dead flag.
	 * Treasure is filled on the server before the parent's death handling and the death procedure.
	 */
	@Override
	public void die(DamageSource source) {
		if (!this.dead)
			this.level().broadcastEntityEvent(this, ANIM_DEATH);
		if (this.level() instanceof ServerLevel serverLevel)
			this.unlockTreasureRooms(serverLevel);
		super.die(source);
		SpectralSplinterEntityDiesProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ());
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData livingdata) {
		// The spawn procedure runs after the parent's spawn setup, and the parent's result is
		// returned unchanged.
		SpawnGroupData retval = super.finalizeSpawn(world, difficulty, reason, livingdata);
		SpectralSplinterOnInitialEntitySpawnProcedure.execute(world, this.getX(), this.getY(), this.getZ(), this);
		return retval;
	}

	/**
	 * Only real health, the arena and intro flags, the arena center and the chest list are saved.
	 * Cooldowns, slam state, the intro timer, the music timer and the treasure flag restart from
	 * their defaults on load.
	 */
	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putDouble("NightmareHealth", this.nightmareHealth);
		output.putBoolean("ArenaSpawned", this.arenaSpawned);
		output.putBoolean("IntroAnnounced", this.introAnnounced);
		output.store("ArenaCenter", BlockPos.CODEC, this.arenaCenter);
		ValueOutput.TypedOutputList<BlockPos> chests = output.list("TreasureRoomChests", BlockPos.CODEC);
		this.treasureRoomChests.forEach(chests::add);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// Missing keys fall back to full health, an unbuilt arena and a zero center, which is the
		// same state as a fresh spawn.
		this.nightmareHealth = input.getDoubleOr("NightmareHealth", NIGHTMARE_MAX_HEALTH);
		this.arenaSpawned = input.getBooleanOr("ArenaSpawned", false);
		this.introAnnounced = input.getBooleanOr("IntroAnnounced", false);
		this.arenaCenter = input.read("ArenaCenter", BlockPos.CODEC).orElse(BlockPos.ZERO);
		// Entries are appended to the current list, which is empty on a freshly created entity.
		input.listOrEmpty("TreasureRoomChests", BlockPos.CODEC).forEach(this.treasureRoomChests::add);
	}

	/**
	 * The boss never takes fall damage; hurtServer also rejects fall, in-fire and cactus damage.
	 */
	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	// Real damage goes to nightmareHealth; vanilla health only takes a scaled-down hit and is refilled.
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.FALL) || source.is(DamageTypes.CACTUS))
			return false;
		// Zero or negative amounts and hits on an already dying boss are dropped before touching
		// either health pool.
		if (amount <= 0.0F || this.isDeadOrDying())
			return false;
		// The vanilla hit is 5 percent of the amount, clamped to the range 0.1 to 4. For example,
		// 1 becomes 0.1, 30 becomes 1.5, and 200 becomes 4.
		float visualDamage = Math.min(4.0F, Math.max(0.1F, amount * 0.05F));
		boolean accepted = super.hurtServer(level, source, visualDamage);
		// If the parent rejects the hit, for example because of invulnerability, real health is
		// left untouched.
		if (!accepted)
			return false;
		// The real pool loses the full unscaled amount, not the visual one.
		this.nightmareHealth = Math.max(0.0D, this.nightmareHealth - amount);
		if (this.nightmareHealth <= 0.0D) {
			this.setHealth(0.0F);
			this.die(source);
		} else {
			// Refilling after every accepted hit keeps vanilla health near its maximum of 1024, so
			// death comes through the explicit die call above.
			this.setHealth(this.getMaxHealth());
		}
		return true;
	}

	/**
	 * Tracking players see the boss bar only while the entity is being sent to them.
	 */
	@Override
	public void startSeenByPlayer(ServerPlayer player) {
		super.startSeenByPlayer(player);
		this.bossEvent.addPlayer(player);
	}

	@Override
	public void stopSeenByPlayer(ServerPlayer player) {
		super.stopSeenByPlayer(player);
		this.bossEvent.removePlayer(player);
	}

	/**
	 * Natural spawns are allowed on the ground at the motion-blocking heightmap, but only outside
	 * Peaceful, in monster-level darkness and under the usual mob rules. REPLACE overrides any
	 * earlier placement rule.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(PreposterousModEntities.SPECTRAL_SPLINTER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, level, reason, pos, random) -> level.getDifficulty() != Difficulty.PEACEFUL && Monster.isDarkEnoughToSpawn(level, pos, random)
						&& Mob.checkMobSpawnRules(type, level, reason, pos, random),
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * The 1024 maximum health is only the refillable visual pool; the fight length comes from
	 * nightmareHealth. ATTACK_DAMAGE 32 is the base for the slash combo's second hit.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 1024.0D).add(Attributes.ARMOR, 30.0D).add(Attributes.ARMOR_TOUGHNESS, 16.0D).add(Attributes.ATTACK_DAMAGE, 32.0D)
				.add(Attributes.ATTACK_KNOCKBACK, 2.2D).add(Attributes.KNOCKBACK_RESISTANCE, 1.0D).add(Attributes.MOVEMENT_SPEED, 0.36D)
				.add(Attributes.FLYING_SPEED, 0.55D).add(Attributes.FOLLOW_RANGE, 72.0D).add(Attributes.STEP_HEIGHT, 1.5D);
	}
}
