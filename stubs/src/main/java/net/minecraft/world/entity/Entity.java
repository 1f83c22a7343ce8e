// Stand-in for Minecraft's Entity: position, motion, fire, name and attachments, held in memory; saves its position and its subclass's data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private final UUID uuid = Mth.createInsecureUUID(random);
    public int tickCount;
    public int invulnerableTime;
    private double x, y, z;
    private float yRot, xRot;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.ZERO;
    /**
     * Nothing sets onGround, so onGround() always returns false. noGravity is stored but has no
     * effect, because no movement step runs, unlike vanilla.
     */
    private boolean onGround, noGravity;
    private int remainingFireTicks;
    private Component customName;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0.0, 0.0, 0.0);
    }

    /**
     * Only counts ticks and lowers fire by one per tick. Motion is never applied and fire deals no
     * damage, unlike vanilla's tick.
     */
    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0)
            remainingFireTicks--;
    }

    /**
     * Writes the position as separate X, Y and Z doubles and nothing else of its own. Vanilla
     * saves a Pos list plus motion, rotation, UUID and more.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("X", x);
        output.putDouble("Y", y);
        output.putDouble("Z", z);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", 0.0), input.getDoubleOr("Y", 0.0), input.getDoubleOr("Z", 0.0));
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public float getEyeHeight() {
        return type.height * 0.85F;
    }

    public float getBbHeight() {
        return type.height;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float half = type.width / 2.0F;
        this.bb = new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public void snapTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position().distanceToSqr(pos);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0 && !fireImmune();
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public void handleEntityEvent(byte event) {
    }

    public void sendSystemMessage(Component message) {
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null)
            removalReason = reason;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
