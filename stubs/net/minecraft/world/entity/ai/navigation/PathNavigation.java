// Stand-in for Minecraft's PathNavigation: steps the mob straight toward its target entity at its
// speed, with no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Returns true even when the target cannot be reached; Minecraft returns false when it finds
     * no path.
     */
    public boolean m_5624_(Entity entity, double speedModifier) {
        this.target = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        double step = speedModifier * mob.getAttributeValue(Attributes.f_22279_);
        if (mob.m_20280_(target) <= step * step) {
            mob.setPos(target.m_20185_(), target.m_20186_(), target.m_20189_());
            target = null;
            return;
        }
        Vec3 dir = target.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
        mob.setPos(mob.m_20185_() + dir.f_82479_ * step, mob.m_20186_() + dir.f_82480_ * step, mob.m_20189_() + dir.f_82481_ * step);
    }
}
