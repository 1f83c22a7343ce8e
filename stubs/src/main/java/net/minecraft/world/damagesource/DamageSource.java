// Stand-in for Minecraft's DamageSource: a damage type plus the entities that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/**
 * Stores the direct and causing entities but, unlike vanilla, gives no getter for either and keeps
 * no source position.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    public String getMsgId() {
        return type.value().msgId();
    }

    @Override
    public String toString() {
        return "DamageSource (" + getMsgId() + ")";
    }
}
