// Stand-in for Minecraft's LookAtPlayerGoal: the stand-in has no view to turn.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float lookDistance) {}

    public boolean m_8036_() { return false; }
}
