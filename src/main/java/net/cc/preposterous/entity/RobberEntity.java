/*
 * A hostile mob that stalks its target player, holding still while it is being looked at, then
 * lunges in a scripted jumpscare that steals items and deals heavy damage before ordinary melee
 * takes over. Server logic sets countdown fields and broadcasts byte entity events, and
 * handleEntityEvent on the client turns those bytes into animation starts and stops and mirrors
 * the stalking flag. The inner stalk goal outranks melee but runs only while combatCommitTicks and
 * jumpscareCooldown are zero, so a jumpscare or a hit pushes the robber into melee for a while.
 * Stolen stacks are saved with the entity and dropped once when a hurt call finds it dead.
 */
package net.cc.preposterous.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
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
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class RobberEntity extends Monster {
	/**
	 * Custom entity event ids sent through broadcastEntityEvent; handleEntityEvent passes any byte
	 * it does not match to the superclass.
	 */
	private static final byte ANIM_SWING = 70;
	private static final byte ANIM_DASH = 71;
	private static final byte ANIM_HURT = 72;
	private static final byte ANIM_STALK_START = 73;
	private static final byte ANIM_STALK_STOP = 74;
	private static final byte ANIM_JUMPSCARE = 75;
	/**
	 * Counted in ticks; at 20 ticks per second, 160 ticks is eight seconds.
	 */
	private static final int JUMPSCARE_COOLDOWN = 160;
	private static final int COMBAT_COMMIT_TICKS = 120;
	/**
	 * Minimum dot product between the player's look vector and the direction to the robber; 0.56
	 * is a cone with a half-angle of about 56 degrees.
	 */
	private static final double WATCH_DOT_THRESHOLD = 0.56D;
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState swingAnimationState = new AnimationState();
	public final AnimationState dashAnimationState = new AnimationState();
	public final AnimationState hurtAnimationState = new AnimationState();
	public final AnimationState stalkAnimationState = new AnimationState();
	public final AnimationState jumpscareAnimationState = new AnimationState();
	/**
	 * Stacks taken from players, saved under "StolenLoot" and cleared once they are dropped.
	 */
	private final List<ItemStack> stolenLoot = new ArrayList<>();
	/**
	 * Counted down on both sides in tick; while positive, the idle animation is suppressed.
	 */
	private int attackAnimationTicks;
	private int dashCooldown;
	private int jumpscareCooldown;
	/**
	 * While positive, the stalk goal can neither start nor continue, so melee runs instead.
	 */
	private int combatCommitTicks;
	private boolean stalking;
	/**
	 * Lets dropStolenLoot drop the list only once per entity instance; it is not saved.
	 */
	private boolean stolenLootDropped;

	public RobberEntity(EntityType<RobberEntity> type, Level level) {
		super(type, level);
		this.xpReward = 12;
		this.setCanPickUpLoot(true);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new StalkAndJumpscareGoal());
		// Priority 1 stalking and priority 2 melee both claim movement and look control, so only
		// one of them drives the robber at a time.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.34D, true));
		this.goalSelector.addGoal(3, new BreakDoorGoal(this, difficulty -> difficulty == Difficulty.HARD));
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.82D));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
		// Retaliates against attackers and alerts others, then falls back to the nearest player it
		// can see.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void tick() {
		// The countdowns tick down after super.tick on both client and server, so the lengths set
		// in handleEntityEvent keep the client view in step.
		super.tick();
		if (this.attackAnimationTicks > 0) {
			this.attackAnimationTicks--;
		}
		if (this.dashCooldown > 0) {
			this.dashCooldown--;
		}
		if (this.jumpscareCooldown > 0) {
			this.jumpscareCooldown--;
		}
		if (this.combatCommitTicks > 0) {
			this.combatCommitTicks--;
		}
		if (this.level().isClientSide()) {
			// Idle means horizontal speed below 0.05 blocks per tick (0.05 squared is 0.0025), no
			// attack animation and no stalking.
			this.idleAnimationState.animateWhen(this.getDeltaMovement().horizontalDistanceSqr() < 0.0025D && !this.isPlayingAttackAnimation() && !this.stalking, this.tickCount);
		}
	}

	@Override
	public boolean doHurtTarget(ServerLevel serverLevel, Entity target) {
		// Each hit has a 24% chance to be a dash when the 48-tick cooldown is clear; the dash and
		// swing lengths of 12 and 14 ticks match the client handler.
		if (this.dashCooldown <= 0 && this.random.nextFloat() < 0.24F) {
			this.attackAnimationTicks = 12;
			this.dashCooldown = 48;
			this.level().broadcastEntityEvent(this, ANIM_DASH);
			Vec3 direction = target.position().subtract(this.position()).normalize();
			// Shoves the robber 0.9 blocks per tick toward the target with a small 0.08 upward
			// hop; the damage still comes from super.doHurtTarget.
			this.setDeltaMovement(direction.scale(0.9D).add(0.0D, 0.08D, 0.0D));
		} else {
			this.attackAnimationTicks = 14;
			this.level().broadcastEntityEvent(this, ANIM_SWING);
		}
		// Pitch varies between 0.76 and 0.94.
		this.level().playSound(null, this.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 0.9F, 0.76F + this.random.nextFloat() * 0.18F);
		return super.doHurtTarget(serverLevel, target);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// A fatal hit returns true, but isAlive is then false, so control reaches the else branch
		// and the loot is dropped.
		boolean hurt = super.hurtServer(level, source, amount);
		if (hurt && this.isAlive()) {
			this.level().broadcastEntityEvent(this, ANIM_HURT);
			// Keeps any longer remaining commitment, for example the full 120 set by a jumpscare,
			// and otherwise commits to melee for 100 ticks.
			this.combatCommitTicks = Math.max(this.combatCommitTicks, COMBAT_COMMIT_TICKS - 20);
			this.setStalking(false);
		} else if (!this.isAlive()) {
			this.dropStolenLoot(level);
		}
		return hurt;
	}

	@Override
	public void handleEntityEvent(byte event) {
		// Client side of the events; attackAnimationTicks is set to the same lengths the server
		// uses so isPlayingAttackAnimation agrees on both sides.
		if (event == ANIM_SWING) {
			this.dashAnimationState.stop();
			this.jumpscareAnimationState.stop();
			this.swingAnimationState.start(this.tickCount);
			this.attackAnimationTicks = 14;
		} else if (event == ANIM_DASH) {
			this.swingAnimationState.stop();
			this.jumpscareAnimationState.stop();
			this.dashAnimationState.start(this.tickCount);
			this.attackAnimationTicks = 12;
		} else if (event == ANIM_HURT) {
			this.hurtAnimationState.start(this.tickCount);
		} else if (event == ANIM_STALK_START) {
			// The client learns the stalking flag only from these events, because setStalking
			// broadcasts only from the server.
			this.stalking = true;
			this.stalkAnimationState.startIfStopped(this.tickCount);
		} else if (event == ANIM_STALK_STOP) {
			this.stalking = false;
			this.stalkAnimationState.stop();
		} else if (event == ANIM_JUMPSCARE) {
			this.stalking = false;
			this.stalkAnimationState.stop();
			this.swingAnimationState.stop();
			this.dashAnimationState.stop();
			this.jumpscareAnimationState.start(this.tickCount);
			this.attackAnimationTicks = 26;
		} else {
			super.handleEntityEvent(event);
		}
	}

	/**
	 * Returns early when the value is unchanged, so repeated calls from stop and hurtServer send
	 * no duplicate events.
	 */
	private void setStalking(boolean stalking) {
		if (this.stalking == stalking) {
			return;
		}
		this.stalking = stalking;
		if (!this.level().isClientSide()) {
			this.level().broadcastEntityEvent(this, stalking ? ANIM_STALK_START : ANIM_STALK_STOP);
		}
	}

	private boolean isPlayerWatching(Player player) {
		// Aims at 60% of the robber's eye height, measured from the player's eyes; hasLineOfSight
		// also means a wall blocks the robber from being watched.
		Vec3 toRobber = this.position().add(0.0D, this.getEyeHeight() * 0.6D, 0.0D).subtract(player.getEyePosition()).normalize();
		double dot = player.getLookAngle().normalize().dot(toRobber);
		return dot > WATCH_DOT_THRESHOLD && player.hasLineOfSight(this);
	}

	private void performJumpscare(Player player) {
		// The cooldown check also blocks repeat calls in the same window, since the goal only ends
		// after its next canContinueToUse check.
		if (!(this.level() instanceof ServerLevel serverLevel) || this.jumpscareCooldown > 0) {
			return;
		}
		this.setStalking(false);
		this.jumpscareCooldown = JUMPSCARE_COOLDOWN;
		// Sets the 120-tick commitment and 160-tick cooldown, so the stalk goal cannot resume for
		// 160 ticks.
		this.combatCommitTicks = COMBAT_COMMIT_TICKS;
		this.attackAnimationTicks = 26;
		this.level().broadcastEntityEvent(this, ANIM_JUMPSCARE);
		this.getNavigation().stop();
		this.getLookControl().setLookAt(player, 90.0F, 90.0F);
		Vec3 lunge = player.getEyePosition().subtract(this.getEyePosition()).normalize();
		// Lunges toward the player's eyes at 1.05 blocks per tick with an extra 0.18 upward lift.
		this.setDeltaMovement(lunge.scale(1.05D).add(0.0D, 0.18D, 0.0D));
		serverLevel.playSound(null, player.blockPosition(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 1.35F, 0.62F);
		serverLevel.playSound(null, this.blockPosition(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 0.9F, 1.25F);
		serverLevel.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 1.2F, 0.55F);
		serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getEyeY() - 0.25D, player.getZ(), 22, 0.35D, 0.45D, 0.35D, 0.02D);
		serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getEyeY(), this.getZ(), 16, 0.25D, 0.35D, 0.25D, 0.015D);
		serverLevel.sendParticles(ParticleTypes.DAMAGE_INDICATOR, player.getX(), player.getY() + 1.25D, player.getZ(), 28, 0.22D, 0.28D, 0.22D, 0.12D);
		// Darkness lasts 70 ticks; slowness lasts 34 ticks at amplifier 2, which is level III.
		// Both are hidden-particle effects that still show their icon.
		player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 70, 0, false, false, true));
		player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 34, 2, false, false, true));
		// Items are stolen before the damage below is dealt, and the message reports the number of
		// items taken, not the number of slots.
		int stolenCount = this.stealItems(player);
		if (stolenCount > 0) {
			player.sendSystemMessage(Component.translatable("message.preposterous.robber_stole", stolenCount));
		} else {
			player.sendSystemMessage(Component.translatable("message.preposterous.robber_jumpscare"));
		}
		player.sendSystemMessage(Component.literal("The Robber drives the Heartknife into your chest!").withStyle(style -> style.withColor(0xB70018).withBold(true)));
		// A direct 24-point hit through player.hurt, which skips doHurtTarget and therefore plays
		// neither swing nor dash.
		player.hurt(this.damageSources().mobAttack(this), 24.0F);
		player.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 1, false, true, true));
		// Keeps the player as the target for the melee goal that takes over.
		this.setTarget(player);
	}

	/**
	 * Collects the indices of non-empty slots and shuffles them with a Fisher-Yates pass. It then
	 * takes from one to three slots, removing from each about a third of the stack, rounded up,
	 * with a minimum of 1 and a cap of 8. Example: a 64 stack gives (64+2)/3 = 22, capped to 8; a
	 * 5 stack gives 7/3 = 2; a single item gives 1. The method returns the total item count, such
	 * as 10.
	 */
	private int stealItems(Player player) {
		List<Integer> candidates = new ArrayList<>();
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			if (!player.getInventory().getItem(slot).isEmpty()) {
				candidates.add(slot);
			}
		}
		if (candidates.isEmpty()) {
			return 0;
		}
		// Shuffle the occupied slots so the stolen ones are picked at random
		for (int i = candidates.size() - 1; i > 0; i--) {
			int swapIndex = this.random.nextInt(i + 1);
			int value = candidates.get(i);
			candidates.set(i, candidates.get(swapIndex));
			candidates.set(swapIndex, value);
		}
		int slotsToSteal = Math.min(candidates.size(), 1 + this.random.nextInt(3));
		int totalStolen = 0;
		for (int i = 0; i < slotsToSteal; i++) {
			ItemStack source = player.getInventory().getItem(candidates.get(i));
			if (source.isEmpty()) {
				continue;
			}
			int amount = Math.min(source.getCount(), Math.max(1, Math.min(8, (source.getCount() + 2) / 3)));
			// split shrinks the player's stack in place and returns the removed part.
			ItemStack stolen = source.split(amount);
			if (!stolen.isEmpty()) {
				this.stolenLoot.add(stolen);
				totalStolen += stolen.getCount();
			}
		}
		if (totalStolen > 0) {
			// Stops a robber carrying loot from despawning.
			this.setPersistenceRequired();
		}
		player.getInventory().setChanged();
		// Reached only when some slot was occupied; an empty inventory returns 0 earlier without a
		// sound.
		this.level().playSound(null, this.blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.HOSTILE, 0.9F, 0.55F);
		return totalStolen;
	}

	/**
	 * Drops copies of each stack 0.45 blocks above the robber's feet, then clears the list so the
	 * stacks cannot be dropped again.
	 */
	private void dropStolenLoot(ServerLevel level) {
		if (this.stolenLootDropped) {
			return;
		}
		this.stolenLootDropped = true;
		for (ItemStack stack : this.stolenLoot) {
			if (!stack.isEmpty()) {
				Containers.dropItemStack(level, this.getX(), this.getY() + 0.45D, this.getZ(), stack.copy());
			}
		}
		this.stolenLoot.clear();
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		ValueOutput.TypedOutputList<ItemStack> loot = output.list("StolenLoot", ItemStack.CODEC);
		this.stolenLoot.forEach(loot::add);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// Appends to the list; a save without the key yields no stacks.
		input.listOrEmpty("StolenLoot", ItemStack.CODEC).forEach(this.stolenLoot::add);
	}

	public boolean isPlayingAttackAnimation() {
		return this.attackAnimationTicks > 0;
	}

	public boolean isStalking() {
		return this.stalking;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.PILLAGER_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.PILLAGER_DEATH;
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// Replaces the spawn placement: the robber spawns on the ground, using the heightmap that
		// ignores leaves. It spawns only outside peaceful difficulty, where monsters find it dark
		// enough, and where the standard mob spawn rules pass.
		event.register(PreposterousModEntities.ROBBER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (type, level, reason, pos, random)
				-> level.getDifficulty() != Difficulty.PEACEFUL
				&& Monster.isDarkEnoughToSpawn(level, pos, random)
				&& Mob.checkMobSpawnRules(type, level, reason, pos, random), RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 42.0D)
				.add(Attributes.ARMOR, 3.0D)
				.add(Attributes.ATTACK_DAMAGE, 8.0D)
				.add(Attributes.ATTACK_KNOCKBACK, 0.55D)
				.add(Attributes.MOVEMENT_SPEED, 0.33D)
				.add(Attributes.FOLLOW_RANGE, 38.0D)
				.add(Attributes.STEP_HEIGHT, 0.7D);
	}

	/**
	 * Holds MOVE, LOOK and JUMP, so while it runs, melee, strolling and looking-around goals are
	 * held off.
	 */
	private final class StalkAndJumpscareGoal extends Goal {
		private Player targetPlayer;
		private int pathRefreshTicks;

		private StalkAndJumpscareGoal() {
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = RobberEntity.this.getTarget();
			if (!(target instanceof Player player) || player.isCreative() || player.isSpectator()) {
				return false;
			}
			// Starts within 38 blocks but continues up to 44, so a player near the edge does not
			// make the goal flicker on and off.
			if (RobberEntity.this.combatCommitTicks > 0 || RobberEntity.this.jumpscareCooldown > 0 || RobberEntity.this.distanceToSqr(player) > 38.0D * 38.0D) {
				return false;
			}
			this.targetPlayer = player;
			return true;
		}

		@Override
		public boolean canContinueToUse() {
			return this.targetPlayer != null
					&& this.targetPlayer.isAlive()
					&& !this.targetPlayer.isCreative()
					&& !this.targetPlayer.isSpectator()
					&& RobberEntity.this.combatCommitTicks <= 0
					&& RobberEntity.this.jumpscareCooldown <= 0
					&& RobberEntity.this.distanceToSqr(this.targetPlayer) < 44.0D * 44.0D;
		}

		@Override
		public void start() {
			this.pathRefreshTicks = 0;
			RobberEntity.this.setStalking(true);
		}

		@Override
		public void stop() {
			RobberEntity.this.getNavigation().stop();
			RobberEntity.this.setStalking(false);
			this.targetPlayer = null;
		}

		@Override
		public void tick() {
			Player player = this.targetPlayer;
			if (player == null) {
				return;
			}

			RobberEntity.this.getLookControl().setLookAt(player, 30.0F, 30.0F);
			double distanceSqr = RobberEntity.this.distanceToSqr(player);
			boolean watched = RobberEntity.this.isPlayerWatching(player);

			// Jumpscares within 2.45 blocks when unwatched, or within 1.45 blocks even when
			// watched. Example: at 2.0 blocks while watched, neither branch fires and the robber
			// keeps creeping closer.
			if (distanceSqr <= 2.45D * 2.45D && (!watched || distanceSqr <= 1.45D * 1.45D)) {
				RobberEntity.this.performJumpscare(player);
				return;
			}

			// When watched beyond 3.6 blocks, the robber freezes, cutting horizontal velocity to
			// 32% each tick; inside 3.6 blocks it keeps closing in even while seen.
			if (watched && distanceSqr > 3.6D * 3.6D) {
				RobberEntity.this.getNavigation().stop();
				RobberEntity.this.setDeltaMovement(RobberEntity.this.getDeltaMovement().multiply(0.32D, 1.0D, 0.32D));
				return;
			}

			// Re-paths every 5 to 8 ticks to a point 1.55 blocks behind the player's horizontal
			// look direction. Because the look vector's vertical part is zeroed rather than
			// renormalised, a steep pitch pulls that point closer. Speed drops from 1.12 beyond 12
			// blocks, to 0.94 beyond 5 blocks, to 0.78 close in.
			if (--this.pathRefreshTicks <= 0) {
				this.pathRefreshTicks = 5 + RobberEntity.this.random.nextInt(4);
				Vec3 behind = player.position().subtract(player.getLookAngle().multiply(1.55D, 0.0D, 1.55D));
				double speed = distanceSqr > 12.0D * 12.0D ? 1.12D : distanceSqr > 5.0D * 5.0D ? 0.94D : 0.78D;
				RobberEntity.this.getNavigation().moveTo(behind.x, player.getY(), behind.z, speed);
			}
		}
	}
}
