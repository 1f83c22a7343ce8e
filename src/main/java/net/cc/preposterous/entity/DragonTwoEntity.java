/*
 * Runs a large flying hostile monster that hovers above its target, bites in melee and between
 * cooldowns picks one of several area attacks. Vanilla goals drive movement and melee, and
 * customServerAiStep keeps it about seven blocks above the target and starts a special attack
 * whenever specialAttackCooldown reaches zero. The swoop attack spans many ticks: the swooping
 * flag hands each AI step to updateSwoop until finishSwoop clears it. Two custom entity events
 * tell clients which attack animation to play, and both sides count attackAnimationTicks down in
 * tick so the idle and fly loops pause meanwhile.
 */
package net.cc.preposterous.entity;

import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class DragonTwoEntity extends Monster {

	/**
	 * Custom entity event ids, broadcast by the server and matched in handleEntityEvent before it
	 * falls back to the superclass.
	 */
	private static final byte ANIM_BITE = 64;
	private static final byte ANIM_ROAR = 65;

	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState flyAnimationState = new AnimationState();
	public final AnimationState biteAnimationState = new AnimationState();
	public final AnimationState roarAnimationState = new AnimationState();

	/**
	 * Set by each attack on the server and by handleEntityEvent on the client, then counted down
	 * in tick; while above zero, isPlayingAttackAnimation holds back the idle and fly loops.
	 */
	private int attackAnimationTicks;
	/**
	 * Ticks left before chooseAttack may run again; every attack it can pick sets this, so special
	 * attacks are spaced out.
	 */
	private int specialAttackCooldown;
	/**
	 * Swoop state: swooping sends the AI step to updateSwoop, swoopTicks counts down from 52, and
	 * swoopImpact follows the target each tick.
	 */
	private int swoopTicks;
	private boolean swooping;
	private Vec3 swoopImpact = Vec3.ZERO;

	public DragonTwoEntity(EntityType<DragonTwoEntity> type, Level level) {
		super(type, level);
		this.xpReward = 450;
		// 22 caps how far the body turns per tick, and true lets it hover in place, which matches
		// the gravity switch below.
		this.moveControl = new FlyingMoveControl(this, 22, true);
		// Set again in every tick so the entity keeps flying whatever else changes the flag.
		this.setNoGravity(true);
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		// Flying navigation plans paths through open air instead of along the ground.
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.setCanOpenDoors(false);
		navigation.setCanFloat(true);
		return navigation;
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// Speed 1.2; true keeps chasing a target that is out of sight. Each hit of this goal runs
		// through doHurtTarget.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, true));
		this.goalSelector.addGoal(4, new WaterAvoidingRandomFlyingGoal(this, 1.0));
		this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 40));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void tick() {
		super.tick();
		this.setNoGravity(true);

		if (this.attackAnimationTicks > 0)
			this.attackAnimationTicks--;
		if (this.specialAttackCooldown > 0)
			this.specialAttackCooldown--;

		if (this.level().isClientSide()) {
			// Counts as flying when airborne or when moving faster than 0.1 blocks per tick
			// (squared speed above 0.01).
			boolean flying = !this.onGround() || this.getDeltaMovement().lengthSqr() > 0.01;
			this.idleAnimationState.animateWhen(!flying && !this.isPlayingAttackAnimation(), this.tickCount);
			this.flyAnimationState.animateWhen(flying && !this.isPlayingAttackAnimation(), this.tickCount);
		}
	}

	@Override
	protected void customServerAiStep(ServerLevel level) {
		super.customServerAiStep(level);

		LivingEntity target = this.getTarget();
		if (target != null && target.isAlive()) {
			// A swoop in progress takes over the step, so neither the height lift nor a new attack
			// choice runs.
			if (this.swooping) {
				this.updateSwoop(level, target);
				return;
			}

			int preferredHeight = 7;
			// Target at y 64 gives a desired y of 71; below 69.5 the upward speed is raised to at
			// least 0.12, and any faster climb is kept.
			double desiredY = target.getY() + preferredHeight;
			if (this.getY() < desiredY - 1.5) {
				Vec3 current = this.getDeltaMovement();
				this.setDeltaMovement(current.x, Math.max(0.12, current.y), current.z);
			}

			// Checked every AI tick, but the attack that runs resets the cooldown, so at most one
			// starts per cooldown.
			if (this.specialAttackCooldown <= 0)
				this.chooseAttack(level, target);
			return;
		}
		// target lost: abort any swoop in progress
		this.swooping = false;
	}

	@Override
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		if (target instanceof LivingEntity livingEntity) {
			// A 45% roll replaces the bite with a special attack and returns without the
			// superclass hit.
			if (!this.swooping && this.specialAttackCooldown <= 0 && this.random.nextFloat() < 0.45F) {
				this.chooseAttack(level, livingEntity);
				return true;
			}

			this.attackAnimationTicks = 16;
			this.level().broadcastEntityEvent(this, ANIM_BITE);
			this.level().playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE,
					0.95F, 1.08F);
			// The bite deals 18 directly; clearing invulnerableTime afterwards lets the superclass
			// hit at the end land in the same tick instead of being blocked by the first hit's
			// immunity window.
			livingEntity.hurt(this.damageSources().mobAttack(this), 18.0F);
			livingEntity.invulnerableTime = 0;
		}
		return super.doHurtTarget(level, target);
	}

	private void chooseAttack(ServerLevel level, LivingEntity target) {
		double distance = Math.sqrt(this.distanceToSqr(target));
		float healthRatio = this.getHealth() / this.getMaxHealth();
		// Rolls 0 to 5, or 0 to 6 once health falls below 40%, so the tail sweep (6) only comes up
		// at low health. Rolls 0 to 2 need over 7 blocks for a swoop and 3 needs over 8 for fire
		// breath; otherwise they fall to the roar, e.g. roll 1 at 5 blocks roars.
		int attack = this.random.nextInt(healthRatio < 0.4F ? 7 : 6);

		if (distance > 7.0 && attack <= 2) {
			this.startSwoop(target);
		} else if (distance > 8.0 && attack == 3) {
			this.performFireBreath(level, target);
		} else if (attack == 4) {
			this.performWingBuffet(level);
		} else if (attack == 5) {
			this.performInfernoVolley(level, target);
		} else if (attack == 6) {
			this.performTailSweep(level);
		} else {
			this.performAbyssRoar(level);
		}
	}

	private void startSwoop(LivingEntity target) {
		this.swooping = true;
		// The first update leaves 51, so ticks 51 to 28 climb (24 ticks) and the dive starts at
		// 27.
		this.swoopTicks = 52;
		this.swoopImpact = target.position();
		this.specialAttackCooldown = 105;
		this.attackAnimationTicks = 52;
		this.getNavigation().stop();
		this.level().broadcastEntityEvent(this, ANIM_BITE);
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 1.7F,
				0.68F);
		// An upward burst starts the climb before updateSwoop sets the velocity.
		this.setDeltaMovement(0.0, 0.85, 0.0);
	}

	private void updateSwoop(ServerLevel level, LivingEntity target) {
		this.swoopTicks--;
		this.getLookControl().setLookAt(target, 45.0F, 45.0F);

		// climb above the target first, then dive onto it
		if (this.swoopTicks > 27) {
			Vec3 climbPoint = target.position().add(0.0, 10.0, 0.0);
			Vec3 climb = climbPoint.subtract(this.position());
			// Near-zero offsets are skipped so the normalized direction stays defined.
			if (climb.lengthSqr() > 0.01)
				this.setDeltaMovement(climb.normalize().scale(0.72));
			this.swoopImpact = target.position();
			level.sendParticles(ParticleTypes.CLOUD, this.getX(), this.getY(), this.getZ(), 8, 0.6, 0.25, 0.6, 0.02);
		} else {
			this.swoopImpact = target.position();
			Vec3 divePoint = this.swoopImpact.add(0.0, 0.35, 0.0);
			Vec3 dive = divePoint.subtract(this.position());
			if (dive.lengthSqr() > 0.01)
				this.setDeltaMovement(dive.normalize().scale(1.75));
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getY(), this.getZ(), 12, 0.55, 0.25,
					0.55, 0.02);
		}

		// && binds tighter than ||: the swoop ends at one tick left, or from 25 down once within
		// about 3.16 blocks (squared distance 10).
		if (this.swoopTicks <= 1 || this.swoopTicks <= 25 && this.distanceToSqr(target) < 10.0)
			this.finishSwoop(level, target);
	}

	private void finishSwoop(ServerLevel level, LivingEntity primaryTarget) {
		this.swooping = false;
		this.swoopTicks = 0;
		this.attackAnimationTicks = 18;
		this.level().broadcastEntityEvent(this, ANIM_ROAR);
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE,
				1.45F, 0.72F);

		Vec3 impactCenter = primaryTarget.position();
		// Hits every living entity except itself in a 9 by 9 box running from 2 below to 4 above
		// the target's feet, not just players.
		for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
				new AABB(impactCenter.x - 4.5, impactCenter.y - 2.0, impactCenter.z - 4.5, impactCenter.x + 4.5,
						impactCenter.y + 4.0, impactCenter.z + 4.5),
				entity -> entity != this)) {
			Vec3 away = victim.position().subtract(this.position());
			// A victim straight below the dragon has no horizontal direction, so +z is used to
			// keep normalize valid.
			if (away.horizontalDistanceSqr() < 0.001)
				away = new Vec3(0.0, 0.0, 1.0);
			away = new Vec3(away.x, 0.0, away.z).normalize();
			// The swoop target takes 30 and bystanders 20; slowness lasts 45 ticks at amplifier 1.
			victim.hurt(this.damageSources().mobAttack(this), victim == primaryTarget ? 30.0F : 20.0F);
			victim.push(away.x * 2.1, 1.25, away.z * 2.1);
			victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 45, 1));
		}

		level.sendParticles(ParticleTypes.EXPLOSION, impactCenter.x, impactCenter.y + 0.5, impactCenter.z, 16, 2.2,
				0.6, 2.2, 0.05);
		level.sendParticles(ParticleTypes.CLOUD, impactCenter.x, impactCenter.y + 0.2, impactCenter.z, 95, 3.4, 0.4,
				3.4, 0.09);
		// Bounces back up after impact so the next AI steps can lift it to hover height.
		this.setDeltaMovement(0.0, 0.65, 0.0);
	}

	private void performFireBreath(ServerLevel level, LivingEntity target) {
		this.attackAnimationTicks = 28;
		this.specialAttackCooldown = 70;
		this.level().broadcastEntityEvent(this, ANIM_ROAR);
		this.level().playSound(null, this.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.HOSTILE, 1.3F, 0.72F);

		// Starts 1.8 above the feet and aims along the feet-to-feet direction, so the beam runs
		// parallel to that line.
		Vec3 start = this.position().add(0.0, 1.8, 0.0);
		Vec3 direction = target.position().subtract(this.position()).normalize();
		// Fifteen points 1.2 apart reach 18 blocks; each point has its own 2 by 2 by 2 box, so an
		// entity inside several boxes is passed to hurt once per box.
		for (int step = 1; step <= 15; step++) {
			Vec3 point = start.add(direction.scale(step * 1.2));
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, point.x, point.y, point.z, 10, 0.25, 0.25, 0.25, 0.01);
			level.sendParticles(ParticleTypes.SMOKE, point.x, point.y, point.z, 4, 0.1, 0.1, 0.1, 0.0);
			for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
					new AABB(point.x - 1.0, point.y - 1.0, point.z - 1.0, point.x + 1.0,
							point.y + 1.0, point.z + 1.0),
					entity -> entity != this)) {
				victim.hurt(this.damageSources().mobAttack(this), 14.0F);
				victim.setRemainingFireTicks(100);
			}
		}
	}

	private void performWingBuffet(ServerLevel level) {
		this.attackAnimationTicks = 26;
		this.specialAttackCooldown = 65;
		this.level().broadcastEntityEvent(this, ANIM_ROAR);
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 1.8F,
				0.7F);

		// Only players outside creative and spectator mode, within 7 blocks across and 3 up or
		// down of the hitbox.
		for (Player player : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(7.0, 3.0, 7.0),
				player -> !player.isCreative() && !player.isSpectator())) {
			// The push scales the full 3D direction, so a player far below or above gets less
			// sideways force; y is then set to 0.75.
			Vec3 push = player.position().subtract(this.position()).normalize().scale(1.6);
			player.push(push.x, 0.75, push.z);
			player.hurt(this.damageSources().mobAttack(this), 10.0F);
		}

		level.sendParticles(ParticleTypes.CLOUD, this.getX(), this.getY() + 1.4, this.getZ(), 90, 2.8, 1.0, 2.8, 0.06);
	}

	private void performTailSweep(ServerLevel level) {
		this.attackAnimationTicks = 22;
		this.specialAttackCooldown = 55;
		this.level().broadcastEntityEvent(this, ANIM_BITE);
		this.level().playSound(null, this.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 1.5F,
				0.75F);

		// The filter excludes only the dragon itself, so unlike the buffet and roar this hits
		// every living entity nearby.
		for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
				this.getBoundingBox().inflate(5.5, 2.0, 5.5), entity -> entity != this)) {
			Vec3 push = victim.position().subtract(this.position()).normalize().scale(1.35);
			victim.push(push.x, 0.6, push.z);
			victim.hurt(this.damageSources().mobAttack(this), 16.0F);
		}
	}

	private void performInfernoVolley(ServerLevel level, LivingEntity target) {
		this.attackAnimationTicks = 30;
		this.specialAttackCooldown = 95;
		this.level().broadcastEntityEvent(this, ANIM_ROAR);
		this.level().playSound(null, this.blockPosition(), SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 1.2F, 0.65F);

		for (int i = 0; i < 8; i++) {
			// Eight points 45 degrees apart on a 3.2 block ring; i = 2 gives angle pi/2, i.e. (x,
			// z + 3.2) from the target.
			double angle = Math.PI * 2.0 * i / 8.0;
			double x = target.getX() + Math.cos(angle) * 3.2;
			double z = target.getZ() + Math.sin(angle) * 3.2;
			level.sendParticles(ParticleTypes.FLAME, x, target.getY() + 0.2, z, 16, 0.25, 1.0, 0.25, 0.02);
			// Each 2-block-wide box reaches from 1 below to 3 above the target's feet and begins
			// 2.2 blocks from its centre along the point's axis, so only entities near the ring
			// are caught.
			for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
					new AABB(x - 1.0, target.getY() - 1.0, z - 1.0, x + 1.0, target.getY() + 3.0,
							z + 1.0),
					entity -> entity != this)) {
				victim.hurt(this.damageSources().mobAttack(this), 13.0F);
				victim.setRemainingFireTicks(80);
			}
		}
	}

	/**
	 * Deals no damage: it pushes players within 9 across and 4 vertically and applies Weakness at
	 * amplifier 0 for 120 ticks.
	 */
	private void performAbyssRoar(ServerLevel level) {
		this.attackAnimationTicks = 34;
		this.specialAttackCooldown = 85;
		this.level().broadcastEntityEvent(this, ANIM_ROAR);
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 1.5F,
				0.68F);

		for (Player player : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(9.0, 4.0, 9.0),
				player -> !player.isCreative() && !player.isSpectator())) {
			Vec3 push = player.position().subtract(this.position()).normalize().scale(1.25);
			player.push(push.x, 0.65, push.z);
			player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 0));
		}

		level.sendParticles(ParticleTypes.FLAME, this.getX(), this.getY() + 1.7, this.getZ(), 48, 2.2, 1.0, 2.2, 0.04);
		level.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY() + 1.7, this.getZ(), 34, 1.8, 0.8, 1.8, 0.025);
	}

	@Override
	public void handleEntityEvent(byte event) {
		// Runs on clients on receiving a broadcast; stopping the other state keeps a single attack
		// animation playing, and the fixed 16 or 34 ticks set how long the loops pause there,
		// whatever the server chose.
		if (event == ANIM_BITE) {
			this.roarAnimationState.stop();
			this.biteAnimationState.start(this.tickCount);
			this.attackAnimationTicks = 16;
		} else if (event == ANIM_ROAR) {
			this.biteAnimationState.stop();
			this.roarAnimationState.start(this.tickCount);
			this.attackAnimationTicks = 34;
		} else {
			super.handleEntityEvent(event);
		}
	}

	public boolean isPlayingAttackAnimation() {
		return this.attackAnimationTicks > 0;
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource damageSource) {
		return false;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.ENDER_DRAGON_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.ENDER_DRAGON_DEATH;
	}

	/**
	 * REPLACE swaps out any placement registered for this type; spawns need non-peaceful
	 * difficulty, enough darkness and the general mob spawn rules.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(PreposterousModEntities.DRAGON_TWO.get(), SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, level, spawnReason, pos, random) -> (level.getDifficulty() != Difficulty.PEACEFUL
						&& Monster.isDarkEnoughToSpawn(level, pos, random)
						&& Mob.checkMobSpawnRules(entityType, level, spawnReason, pos, random)),
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// 420 health puts the low-health roll below 168; the superclass melee hit uses
		// ATTACK_DAMAGE and the flying move control uses FLYING_SPEED.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 420.0)
				.add(Attributes.ARMOR, 12.0)
				.add(Attributes.ARMOR_TOUGHNESS, 5.0)
				.add(Attributes.ATTACK_DAMAGE, 18.0)
				.add(Attributes.ATTACK_KNOCKBACK, 1.6)
				.add(Attributes.MOVEMENT_SPEED, 0.32)
				.add(Attributes.FLYING_SPEED, 0.62)
				.add(Attributes.FOLLOW_RANGE, 72.0)
				.add(Attributes.STEP_HEIGHT, 1.1);
	}
}
