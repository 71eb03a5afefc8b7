// Stand-in for Minecraft's GoalSelector: each tick, in priority order, a goal that can be used
// starts; a running goal ticks while it can continue, else it stops.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        availableGoals.removeIf(wrapped -> {
            if (wrapped.goal != goal) return false;
            if (wrapped.running) goal.m_8041_();
            return true;
        });
    }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    public void tick() {
        for (WrappedGoal wrapped : availableGoals.stream().sorted(Comparator.comparingInt(w -> w.priority)).toList()) {
            if (!wrapped.running && wrapped.goal.m_8036_()) {
                wrapped.running = true;
                wrapped.goal.m_8056_();
            } else if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.running = false;
                wrapped.goal.m_8041_();
            }
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }
}
