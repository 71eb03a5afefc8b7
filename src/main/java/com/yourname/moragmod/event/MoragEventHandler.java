/*
 * Reacts to two kinds of server events for players who own an EntityMorag. An announced
 * advancement makes the player's Morag send a delayed chat reply chosen by its anger and the
 * advancement id. Any chat message is passed to every Morag in the level, and swearing by the
 * owner raises that owner's Morag anger. A static map of last reply times per player throttles
 * advancement replies. Replies wait on a pooled async thread, then are queued back through execute
 * before entities or messages are touched.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MoragEventHandler {

    /**
     * Holds the last reply time per player UUID and is shared by all calls. Entries are never
     * removed. A time is only stored when an owned Morag is found, so players without one are
     * never throttled.
     */
    private static final HashMap<UUID, Long> achievementCooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 10000; // 10 сек анти-спам по событиям

    @SubscribeEvent
    public static void onPlayerAdvancement(AdvancementEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Игнорируем достижения без отображения (рецепты) и без объявления в чате
        if (event.getAdvancement().m_138320_() == null || !event.getAdvancement().m_138320_().m_14996_()) return;

        UUID playerUUID = player.m_20148_();
        long currentTime = System.currentTimeMillis();

        // A reply at 1000 ms blocks an advancement at 9000 ms (8000 < 10000) but allows one at
        // 11000 ms (10000 is not less than 10000).
        if (achievementCooldowns.containsKey(playerUUID) &&
                currentTime - achievementCooldowns.get(playerUUID) < COOLDOWN_MS) {
            return;
        }

        ServerLevel level = player.m_284548_();

        // Only the first Morag owned by the player replies, because the return below ends the
        // scan. A player with several Morags still gets a single reply.
        for (Entity entity : level.m_8583_()) { // Перебираем все сущности уровня
            if (entity instanceof EntityMorag morag) {
                if (morag.getOwnerUUID() != null && morag.getOwnerUUID().equals(playerUUID)) {

                    // The time is stored before the delay, so advancements that arrive during the
                    // 1.2 s wait are already throttled.
                    achievementCooldowns.put(playerUUID, currentTime);

                    // These values are captured on the event thread before the async hop. The
                    // reply is based on anger at the moment of the advancement, even if anger
                    // changes during the wait.
                    String advancementId = event.getAdvancement().m_138327_().m_135815_();
                    String advancementName = event.getAdvancement().m_138320_().m_14977_().getString();
                    int anger = morag.getAnger();

                    // ПАРАЛЛЕЛЬНЫЙ ПОТОК: задержка ответа без блокировки сервера
                    CompletableFuture.runAsync(() -> {
                        try {
                            // The sleep holds a common-pool thread. If it is interrupted, the
                            // trace is printed and the reply is still sent.
                            Thread.sleep(1200); // 1.2 секунды, чтобы ответ приходил не сразу
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Синхронизируем выполнение с основным потоком майнкрафта
                        level.m_7654_().execute(() -> {
                            if (!morag.m_6084_() || !player.m_6084_()) return; // Если моб или игрок мёртв

                            String response;
                            // Anger tiers are checked before the ids. With anger 30 and a
                            // mine_diamond id, the player gets the 25-tier line. Ids match by
                            // substring.
                            if (anger >= 50) {
                                response = "§cТы тратишь время на безделушки вроде '" + advancementName + "'... Твой конец всё равно близок.";
                            } else if (anger >= 25) {
                                response = "§cХм, '" + advancementName + "'? Думаешь, это сделает тебя сильнее меня?";
                            } else if (advancementId.contains("mine_diamond")) {
                                response = "Алмазы?.. И сколько кругов по шахте ты нарезал ради блестящего пикселя?";
                            } else if (advancementId.contains("nether/root")) {
                                response = "Нижний мир... Там жарко. Прямо как в моем коде, когда ты заставляешь меня копать.";
                            } else if (advancementId.contains("enchant_item")) {
                                response = "Магические чары? Ты пытаешься переписать свойства предметов поверх игрового кода?";
                            } else {
                                response = "О, открыл '" + advancementName + "'? Неплохо сработано, я даже немного удивлен.";
                            }

                            // The §7 and §f prefixes colour the tag. The §c inside some responses
                            // then recolours the rest.
                            player.m_213846_(Component.m_237113_("§7[Morag] §f" + response));
                        });
                    });
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) return;

        ServerLevel level = player.m_284548_();
        String rawMessage = event.getRawText();

        // Ищем "Морагов", принадлежащих автору сообщения
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof EntityMorag morag) {
                // Каждый Мораг уровня отвечает на чат; передать его может только владелец
                morag.processCommand(player, rawMessage);
                if (morag.getOwnerUUID() != null && morag.getOwnerUUID().equals(player.m_20148_())) {

                    // Определяем маты
                    if (rawMessage.toLowerCase().matches(".*(блять|сука|нахуй|пиздец|заебал|пидор).*")) {
                        // The anger change is queued through execute instead of being applied
                        // inside the chat handler.
                        level.m_7654_().execute(() -> {
                            morag.modifyAnger(1); // +1 к злости за каждое сообщение с матом
                        });
                    }
                }
            }
        }
    }
}
