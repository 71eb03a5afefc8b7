/*
 * Covers the distortion from both ends. Six owner hits leave every player in the distorted world
 * at 0 100 0, with it as respawn dimension, the Morag gone and the saved data active. The handler,
 * started directly, holds day time 18000, counts days and keeps its schedule across a reload.
 */
package com.yourname.moragmod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.HostTest;
import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.world.DistortedWorldSavedData;
import com.yourname.moragmod.world.ModDimensions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class DistortedWorldHandlerTest extends HostTest {
    @Test
    void sixOwnerHitsMoveEveryPlayerIntoTheDistortedWorld() {
        EntityMorag morag = summon();
        host.join("Alex");
        // After Alex joined, "/as Steve" makes the owner the hitter again.
        host.run("/as Steve");
        for (int i = 0; i < 6; i++) host.run("/hit");
        assertTrue(saw("ВЫ ДУМАЛИ, ЧТО Я ПРОСТО СКРИПТ?"));
        // The teleport is not immediate, so the test polls for it in real time.
        assertTrue(waitFor("[teleport] Alex -> moragmod:distorted_world"));

        ServerLevel distorted = server.m_129880_(ModDimensions.DISTORTED_WORLD_KEY);
        for (ServerPlayer player : List.of(player("Steve"), player("Alex"))) {
            assertEquals(distorted, player.m_9236_());
            assertEquals(new BlockPos(0, 100, 0), player.m_20183_());
            assertEquals(ModDimensions.DISTORTED_WORLD_KEY, player.respawnDimension);
        }
        assertFalse(morag.m_6084_());
        assertTrue(DistortedWorldSavedData.get(distorted).isActive());
    }

    @Test
    void holdsMidnightCountsDaysAndSchedulesStructuresAcrossAReload() {
        ServerLevel distorted = server.m_129880_(ModDimensions.DISTORTED_WORLD_KEY);
        DistortedWorldHandler.start(distorted);
        host.tick(1);
        // The start happened at game time 0, so one tick is enough for day time 18000 and "День
        // 1".
        assertEquals(18000, distorted.m_46468_());
        assertTrue(saw("День 1"));

        host.tick(24000);
        DistortedWorldSavedData data = DistortedWorldSavedData.get(distorted);
        assertEquals(18000, server.m_129783_().m_46468_());
        // (24000 - 0) / 24000 = 1, so lastDay is 1 and "День 2" has been announced once.
        assertEquals(1, data.getLastDay());
        assertEquals(1, count("День 2"));
        // Structures fell due at 6000, 12000, 18000 and 24000, each moving the next one 6000
        // further, which gives 30000.
        assertEquals(24000 + 6000, data.getNextStructureTick());

        host.run("/reload");
        DistortedWorldSavedData loaded = DistortedWorldSavedData.get(distorted);
        assertNotSame(data, loaded);
        // All five saved fields come back unchanged: active, target 18000, start 0, next 30000 and
        // last day 1.
        assertEquals(List.of(true, 18000L, 0L, 30000L, 1),
                List.of(loaded.isActive(), loaded.getTargetDayTime(), loaded.getStartGameTime(), loaded.getNextStructureTick(), loaded.getLastDay()));
    }
}
