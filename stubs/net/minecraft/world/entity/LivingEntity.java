// Stand-in for Minecraft's LivingEntity: health, attributes and effects. As in the game, an
// entity type that got no attributes cannot be created.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes for entity type " + type);
        this.attributes = type.attributes;
        this.health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * Replaces any instance of the same effect and returns true; Minecraft merges with the
     * existing instance and can refuse the effect.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
        m_20194_().print("[effect] " + m_7755_().getString() + ": " + effect);
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Health may fall below zero here; Minecraft clamps it at zero.
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    @Override
    public void m_7380_(CompoundTag tag) { tag.entries.put("Health", health); }

    @Override
    public void m_7378_(CompoundTag tag) { health = (Float) tag.entries.get("Health"); }
}
