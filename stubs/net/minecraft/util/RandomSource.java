// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);

    boolean m_188499_();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public boolean m_188499_() { return random.nextBoolean(); }
        };
    }
}
