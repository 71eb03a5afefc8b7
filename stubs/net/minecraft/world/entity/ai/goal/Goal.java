// Stand-in for Minecraft's Goal: one behaviour a mob's goal selector runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }

    public void m_8056_() {}

    public void m_8041_() {}

    public void m_8037_() {}

    /** The stand-in's selector runs goals without weighing their flags. */
    public void m_7021_(EnumSet<Flag> flags) {}

    public enum Flag {
        MOVE
    }
}
