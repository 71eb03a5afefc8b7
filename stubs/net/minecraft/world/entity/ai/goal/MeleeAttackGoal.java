// Stand-in for Minecraft's MeleeAttackGoal: the stand-in has no combat.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followEvenIfNotSeen) {}

    public boolean m_8036_() { return false; }
}
