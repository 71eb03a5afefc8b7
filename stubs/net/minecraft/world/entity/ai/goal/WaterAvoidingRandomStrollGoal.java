// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: the mob does not stroll.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {}

    public boolean m_8036_() { return false; }
}
