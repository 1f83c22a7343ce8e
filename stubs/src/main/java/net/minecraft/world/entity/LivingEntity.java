// Stand-in for Minecraft's LivingEntity: attributes, health, damage and death, effects, equipment, plain motion.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /**
     * Only base values from the default supplier are read; there are no attribute modifiers.
     */
    private final AttributeSupplier attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<Holder<MobEffect>, Integer> effectTicksLeft = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private InteractionHand usingHand;
    private int useItemRemaining;
    private DamageSource lastDamageSource;
    public int deathTime;
    protected boolean dead;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT);
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
        if (usingHand != null && --useItemRemaining <= 0) {
            InteractionHand hand = usingHand;
            usingHand = null;
            setItemInHand(hand, getItemInHand(hand).finishUsingItem(level(), this));
        }
        aiStep();
        if (isDeadOrDying())
            tickDeath();
    }

    public void aiStep() {
        if (!isDeadOrDying())
            setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved())
            remove(RemovalReason.KILLED);
    }

    /**
     * Durations here only count down and drop effects; no effect ever applies its per-tick action,
     * and this loop never updates the instance's own duration.
     */
    private void tickEffects() {
        Iterator<Map.Entry<Holder<MobEffect>, Integer>> it = effectTicksLeft.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Holder<MobEffect>, Integer> entry = it.next();
            if (entry.getValue() < 0)
                continue;
            if (entry.getValue() <= 1) {
                effects.remove(entry.getKey());
                it.remove();
            } else {
                entry.setValue(entry.getValue() - 1);
            }
        }
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /**
     * No armour, invulnerability frames or damage-type immunity are applied, unlike the real
     * method.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying())
            return false;
        lastDamageSource = source;
        setHealth(health - amount);
        if (isDeadOrDying()) {
            playSound(getDeathSound());
            die(source);
        } else {
            playSound(getHurtSound(source));
        }
        return true;
    }

    /**
     * Only the flag is set; no loot, experience or death message as in the real class.
     */
    public void die(DamageSource source) {
        dead = true;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    private void playSound(SoundEvent sound) {
        // Category, volume and pitch are fixed here, unlike the real entity's own sound source and
        // varied pitch.
        if (sound != null)
            level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    public boolean canBeSeenAsEnemy() {
        return !isSpectator() && isAlive();
    }

    /**
     * Only the level is compared; the real check casts a ray.
     */
    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level();
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        effectTicksLeft.put(effect.getEffect(), effect.getDuration());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        usingHand = hand;
        useItemRemaining = getItemInHand(hand).getUseDuration(this);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }
}
