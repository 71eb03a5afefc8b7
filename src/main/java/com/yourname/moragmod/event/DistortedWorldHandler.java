/*
 * Runs the distorted world once start has marked it active in DistortedWorldSavedData. On the end
 * phase of each server tick of that dimension, the handler first writes the stored target day time
 * to the server's m_129783_() level. It then announces each new day counted from the start game
 * time. Every STRUCTURE_INTERVAL ticks it calls EntityMorag.loadNightmareStructure near a random
 * player in the dimension. The whole schedule lives in the saved data, so it carries on across a
 * reload.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.world.DistortedWorldSavedData;
import com.yourname.moragmod.world.ModDimensions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DistortedWorldHandler {
    private static final long TICKS_PER_DAY = 24000;
    private static final long STRUCTURE_INTERVAL = 6000;

    /**
     * Starts the distortion: midnight from now on, and the first structure 6000 ticks later.
     */
    public static void start(ServerLevel level) {
        DistortedWorldSavedData data = DistortedWorldSavedData.get(level);
        data.setActive(true);
        data.setStartGameTime(level.m_46467_());
        // The target is 18000. It is written again on every tick of the distorted world, so the
        // clock stays fixed there while this level ticks.
        data.setTargetDayTime(18000);
        data.setNextStructureTick(level.m_46467_() + STRUCTURE_INTERVAL);
        // -1 is below day 0, so the first tick after start already announces "День 1".
        data.setLastDay(-1);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // The handler acts only at the end phase and only on the server-side level whose key is
        // DISTORTED_WORLD_KEY. Every other level's tick returns here.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || !level.m_46472_().equals(ModDimensions.DISTORTED_WORLD_KEY)) return;

        DistortedWorldSavedData data = DistortedWorldSavedData.get(level);
        if (!data.isActive()) return;

        // Время суток идёт по часам верхнего мира, остальные измерения следуют им
        level.m_7654_().m_129783_().m_8615_(data.getTargetDayTime());

        long now = level.m_46467_();
        // Integer division gives whole days since the start. With start 0, now 23999 gives 0 and
        // now 24000 gives 1.
        int day = (int) ((now - data.getStartGameTime()) / TICKS_PER_DAY);
        // Only a day above the last one announced is broadcast, so each day shows once. Adding 1
        // makes the count start at 1, so day index 1 prints "День 2".
        if (day > data.getLastDay()) {
            data.setLastDay(day);
            level.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("§7[Morag] §cДень " + (day + 1) + " в моём мире. Солнце больше не взойдёт."), false);
        }

        if (now >= data.getNextStructureTick()) {
            // Collects only the ServerPlayer entities among the level's m_8583_() entities.
            List<ServerPlayer> players = new ArrayList<>();
            level.m_8583_().forEach(e -> {
                if (e instanceof ServerPlayer player) players.add(player);
            });
            if (!players.isEmpty()) {
                // Лаборатория вырастает рядом со случайным игроком
                BlockPos near = players.get(level.f_46441_.m_188503_(players.size())).m_20183_()
                        .m_7918_(level.f_46441_.m_188503_(33) - 16, 0, level.f_46441_.m_188503_(33) - 16);
                EntityMorag.loadNightmareStructure(level, near);
            }
            // The next structure is rescheduled even when no player was present, so an empty world
            // skips that interval and does not retry on every tick. Trace from start at 0: due at
            // 6000, 12000, 18000 and 24000, then next is 30000.
            data.setNextStructureTick(now + STRUCTURE_INTERVAL);
        }
    }
}
