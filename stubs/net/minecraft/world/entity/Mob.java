// Stand-in for Minecraft's Mob: runs its goals and navigation every server tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() {}

    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder(); }

    public PathNavigation m_21573_() { return navigation; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // Only goals and navigation tick here; the game's Mob also ticks its target goals,
            // sensing, and its move, look and jump controls.
            f_21345_.tick();
            navigation.tick();
        }
    }
}
