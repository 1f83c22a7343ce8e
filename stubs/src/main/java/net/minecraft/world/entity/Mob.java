// Stand-in for Minecraft's Mob: goals and targets run each server tick, melee through doHurtTarget, spawn rule helpers.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl = new LookControl(this);
    protected MoveControl moveControl = new MoveControl(this);
    protected PathNavigation navigation;
    protected int xpReward;
    private LivingEntity target;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
        if (level != null && !level.isClientSide())
            registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // The real rule checks that the block below is a valid spawn for this type, not merely
        // non-air.
        return reason == EntitySpawnReason.SPAWNER || !level.getBlockState(pos.below()).isAir();
    }

    protected void registerGoals() {
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        return groupData;
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    @Override
    public void aiStep() {
        // Both selectors run every tick and navigation, move and look controls are never ticked,
        // unlike the real server AI step.
        if (level() instanceof ServerLevel serverLevel && !isDeadOrDying()) {
            targetSelector.tick();
            goalSelector.tick();
            customServerAiStep(serverLevel);
        }
        super.aiStep();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only attack damage is applied; the real method adds enchantment effects and knockback.
        return target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        return getBoundingBox().inflate(0.8283, 0.0, 0.8283).intersects(entity.getBoundingBox());
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }
}
