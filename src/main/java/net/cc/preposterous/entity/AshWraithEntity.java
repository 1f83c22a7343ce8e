/*
 * Hostile melee mob. Its goals make it float, chase and hit its target, wander, and look around.
 * It picks targets first from whoever hurt it, then from nearby players. It spawns on the ground
 * only where difficulty, light and the usual mob rules allow, and it carries fixed base
 * attributes.
 */
package net.cc.preposterous.entity;

import net.cc.preposterous.init.PreposterousModEntities;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class AshWraithEntity extends Monster {
	public AshWraithEntity(EntityType<AshWraithEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		// A lower number means higher priority. FloatGoal at 0 keeps it swimming ahead of every
		// other action.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// Chases at 1.2 times base speed. The true flag keeps it pursuing even after it loses
		// sight of the target.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.9D));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
		// Retaliation comes first. It targets the nearest player it can see only when nothing has
		// hurt it.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	/**
	 * Every check must pass: not peaceful, dark enough, and the general mob rules. REPLACE
	 * discards any placement already registered for this type.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(PreposterousModEntities.ASH_WRAITH.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (type, level, reason, pos, random)
				-> level.getDifficulty() != Difficulty.PEACEFUL
				&& Monster.isDarkEnoughToSpawn(level, pos, random)
				&& Mob.checkMobSpawnRules(type, level, reason, pos, random), RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// A maximum health of 30 is 15 hearts. Follow range 32 is how far, in blocks, it can track
		// a target.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 30.0D)
				.add(Attributes.ARMOR, 1.0D)
				.add(Attributes.ATTACK_DAMAGE, 6.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.32D)
				.add(Attributes.FOLLOW_RANGE, 32.0D);
	}
}
