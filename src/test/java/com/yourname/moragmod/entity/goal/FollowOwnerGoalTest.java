/*
 * Checks FollowOwnerGoal on a summoned Morag. An owner teleported to x 12 is reached within 100
 * ticks, while an owner 5 blocks away leaves the Morag in place. A gathering request removes the
 * goal, and its end puts back exactly one copy.
 */
package com.yourname.moragmod.entity.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.HostTest;
import com.yourname.moragmod.entity.EntityMorag;

import java.lang.reflect.Field;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import org.junit.jupiter.api.Test;

class FollowOwnerGoalTest extends HostTest {
    @Test
    void followsAFarOwnerUntilCloseAndIgnoresANearOne() {
        EntityMorag morag = summon();
        host.run("/tp 12 5 0");
        host.tick(100);
        // The bound is 2.5 * 2.5 = 6.25, matching the squared limits the goal uses.
        assertTrue(morag.m_20280_(host.player) <= 2.5 * 2.5);

        double x = morag.m_20185_();
        host.run("/tp " + (x + 5) + " 5 0");
        host.tick(100);
        // x must stay exactly the same, so a 5-block gap is not enough for the goal to start.
        assertEquals(x, morag.m_20185_());
    }

    @Test
    void gatheringRemovesTheGoalAndItsEndPutsItBackOnce() throws Exception {
        EntityMorag morag = summon();
        host.run("/fill -3 1 -3 3 2 3 minecraft:netherrack");
        say("накопай 2 адский камень");
        // Zero straight after the request, before any tick. One after 5 ticks shows the goal came
        // back once and was not added twice.
        assertEquals(0, followGoals(morag));
        host.tick(5);
        assertEquals(1, followGoals(morag));
    }

    private static long followGoals(EntityMorag morag) throws ReflectiveOperationException {
        // Reads Mob's private field f_21345_ by reflection, which needs setAccessible. It counts
        // the entries of its m_148105_() whose m_26015_() is a FollowOwnerGoal.
        Field field = Mob.class.getDeclaredField("f_21345_");
        field.setAccessible(true);
        return ((GoalSelector) field.get(morag)).m_148105_().stream().filter(g -> g.m_26015_() instanceof FollowOwnerGoal).count();
    }
}
