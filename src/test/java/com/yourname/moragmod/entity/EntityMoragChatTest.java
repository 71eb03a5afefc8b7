/*
 * Drives Morag's chat through console lines and checks: ownership transfer with "передать",
 * weather replies, anger changes from requests, praise and apology, gathering with "накопай", the
 * choice between overlapping resource names, the delayed answer to an unknown question, and scares
 * that depend on anger.
 */
package com.yourname.moragmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.HostTest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

class EntityMoragChatTest extends HostTest {
    @Test
    void onlyTheOwnerTransfersAndOnlyToAKnownPlayer() {
        EntityMorag morag = summon();
        host.join("Alex");
        // Alex joined last, so this line is spoken by Alex, who is not the owner. "/as Steve"
        // switches the speaker for the lines that follow.
        say("передать Steve");
        assertTrue(saw("[to Alex] Только владелец Морага может передавать его другому игроку."));
        say("/as Steve", "передать Nobody");
        assertTrue(saw("[to Steve] Игрок не найден."));
        say("передать Alex");
        // A transfer moves the owner UUID to Alex, and both sides get a message.
        assertEquals(player("Alex").m_20148_(), morag.getOwnerUUID());
        assertTrue(saw("[to Steve] [Morag] Теперь я принадлежу Alex"));
        assertTrue(saw("[to Alex] [Morag] Мораг теперь ваш."));
    }

    @Test
    void weatherReplyFollowsTheWorld() {
        summon();
        say("какая погода");
        // No weather has been set yet, so the reply is "Солнечно."; after /weather rain the reply
        // switches to the rain line.
        assertTrue(saw("Солнечно."));
        say("/weather rain", "какая погода");
        assertTrue(saw("Дождь. Серая тоска."));
    }

    @Test
    void praiseAndApologyLowerAngerAndRequestsRaiseIt() {
        EntityMorag morag = summon();
        say("накопай 3 песок", "накопай 3 песок", "накопай 3 песок");
        // Three gathering requests give 15, so each request adds 5.
        assertEquals(15, morag.getAnger());
        say("ты молодец");
        // Praise takes off 3, from 15 to 12.
        assertEquals(12, morag.getAnger());
        say("извини");
        // The apology takes off 10, from 12 to 2.
        assertEquals(2, morag.getAnger());
    }

    @Test
    void gatheringBreaksTheCountAndHandsItOverOrFindsNothing() {
        summon();
        // The fill lays 7 × 2 × 7 = 98 netherrack blocks, yet exactly 5 are destroyed. They come
        // back as a single stack with m_20280_ under 1.0 from the player.
        host.run("/fill -3 1 -3 3 2 3 minecraft:netherrack");
        say("накопай 5 адский камень");
        host.tick(20);
        assertEquals(5, count("[destroy] minecraft:netherrack"));
        ItemEntity drop = drops().get(0);
        assertEquals("5 minecraft:netherrack", drop.getItem().toString());
        assertTrue(drop.m_20280_(host.player) < 1.0);

        say("накопай 3 песок");
        // No sand was placed, so the request finds nothing and Morag reports that.
        assertTrue(saw("Я осмотрелся, но блоков нет: песок"));
    }

    @Test
    void theLongestResourceNameWins() {
        summon();
        host.run("/fill -3 1 -3 3 2 3 minecraft:red_sandstone");
        // "красный песчаник" also contains the shorter name "песчаник", and the longer, more
        // specific match decides the block.
        say("накопай 1 красный песчаник");
        host.tick(5);
        assertEquals("1 minecraft:red_sandstone", drops().get(0).getItem().toString());
    }

    @Test
    void anUnknownQuestionGetsADelayedReply() {
        summon();
        say("что-нибудь непонятное");
        assertTrue(saw("*думает...*"));
        // Only "*думает...*" is there at first. The answer itself comes later, so waitFor polls in
        // real time for up to ten seconds.
        assertFalse(saw("Интересный вопрос."));
        assertTrue(waitFor("Интересный вопрос. Но помни, я вижу твой экран."));
    }

    @Test
    void scaresFollowTheAngerRange() {
        summon();
        host.run("/hit");
        host.run("/hit");
        host.run("/hit");
        // Three hits at 10 each give 30 anger, which leads to a whisper or creak sound and no
        // potion effect.
        host.tick(200);
        assertTrue(saw("[sound] ambient.whisper at 0 5 2") || saw("[sound] ambient.creak at 0 5 2"));
        assertTrue(host.player.getActiveEffects().isEmpty());

        // A second test instance has its own Main and server, because HostTest creates them in
        // field initializers, so it starts from zero anger.
        EntityMoragChatTest angrier = new EntityMoragChatTest();
        angrier.summon();
        // Five hits give 50 anger, which leads to the cave sound and the effect
        // MobEffects.f_216964_ on the player.
        for (int i = 0; i < 5; i++) angrier.host.run("/hit");
        angrier.host.tick(200);
        assertTrue(angrier.saw("[sound] ambient.cave at 0 5 0"));
        assertEquals(MobEffects.f_216964_, angrier.host.player.getActiveEffects().iterator().next().effect);
    }

    /**
     * Collects every ItemEntity among m_8583_() of the player's level, in iteration order; the
     * callers take the first.
     */
    private List<ItemEntity> drops() {
        List<ItemEntity> drops = new ArrayList<>();
        host.player.m_284548_().m_8583_().forEach(e -> {
            if (e instanceof ItemEntity item) drops.add(item);
        });
        return drops;
    }
}
