/*
 * Ends the nightmare lab when its heart is broken. start stores the heart position in a static
 * field. The break handler acts only on a server-side break at exactly that position in the
 * NIGHTMARE_LAB_KEY level. It then clears the field, teleports each player in that level to the
 * overworld spawn and broadcasts a line to the server.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.world.ModDimensions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NightmareLabHandler {
    /**
     * Not saved: a restart forgets the heart.
     */
    @Nullable
    private static BlockPos heartPos;

    public static void start(ServerLevel level, BlockPos heartPos) {
        NightmareLabHandler.heartPos = heartPos;
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (heartPos == null || !(event.getLevel() instanceof ServerLevel level)
                || !level.m_46472_().equals(ModDimensions.NIGHTMARE_LAB_KEY) || !event.getPos().equals(heartPos)) return;
        // Cleared before anything else, so a later break at the same position does nothing until
        // start stores a position again.
        heartPos = null;

        // Сердце разбито: все возвращаются на точку появления верхнего мира
        ServerLevel overworld = level.m_7654_().m_129783_();
        BlockPos spawn = overworld.m_220360_();
        // Only ServerPlayer entities are moved; every other entity in the lab stays where it is.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof ServerPlayer player) {
                // Lands on the block centre of the spawn. A spawn of (10, 64, -3) gives 10.5, 64,
                // -2.5, and each player keeps its own m_146908_() and m_146909_() values.
                player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
            }
        }
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("§7[Morag] §cТы разбил моё сердце... Возвращайся в свой скучный мир."), false);
    }
}
