/*
 * Checks Morag's replies to chat and advancements. Each swearing line from the owner adds one
 * anger. The reply to an advancement depends on its id, its title and the anger from earlier hits.
 * No reply comes for recipe advancements, for a second advancement within ten seconds, or for a
 * player without a Morag.
 */
package com.yourname.moragmod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.HostTest;
import com.yourname.moragmod.entity.EntityMorag;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MoragEventHandlerTest extends HostTest {
    @Test
    void eachSwearingMessageOfTheOwnerAddsOneAnger() {
        EntityMorag morag = summon();
        say("да блять", "сука");
        // Two swearing lines give 2 anger, one for each message, against 10 for a hit.
        assertEquals(2, morag.getAnger());
    }

    @Test
    void advancementRepliesPickTheLineByIdAndAnger() {
        // owner hits before the advancement, then the line expected in the reply
        Map<String, HostTest> hosts = new LinkedHashMap<>();
        // The hit counts 0, 3 and 5 give 0, 30 and 50 anger, so the reply to story/mine_diamond
        // changes with anger. "Титул" is the title passed to /advancement, and some lines quote it
        // back.
        String[][] cases = {
                {"0", "story/mine_diamond", "Алмазы?.. И сколько кругов"},
                {"0", "nether/root", "Нижний мир... Там жарко."},
                {"0", "story/enchant_item", "Магические чары?"},
                {"0", "story/smelt_iron", "О, открыл 'Титул'? Неплохо сработано"},
                {"3", "story/mine_diamond", "Хм, 'Титул'? Думаешь, это сделает тебя сильнее меня?"},
                {"5", "story/mine_diamond", "Ты тратишь время на безделушки вроде 'Титул'"}};
        for (String[] c : cases) {
            // Each case gets a fresh instance with its own server, so anger and reply timing do
            // not carry over. The LinkedHashMap is keyed by the expected line, which differs for
            // each case.
            HostTest test = new MoragEventHandlerTest();
            test.summon();
            for (int i = 0; i < Integer.parseInt(c[0]); i++) test.host.run("/hit");
            test.host.run("/advancement " + c[1] + " Титул");
            hosts.put(c[2], test);
        }
        // Replies arrive with a delay, so every case is polled only after all of them have been
        // started.
        hosts.forEach((line, test) -> assertTrue(test.waitFor("[to Steve] [Morag] " + line), line));
    }

    @Test
    void noReplyForRecipesRepeatsWithinTenSecondsOrPlayersWithoutMorag() {
        summon();
        host.join("Alex");
        // Alex joined last and owns no Morag, so his advancement brings no reply.
        host.run("/advancement story/mine_diamond Алмазы!");
        host.run("/as Steve");
        host.run("/advancement recipes/misc/stick");
        host.run("/advancement story/mine_diamond Алмазы!");
        // This comes straight after Steve's diamond reply. Although the id is different, it gets
        // no reply, so the ten-second pause applies across ids.
        host.run("/advancement nether/root Ад");
        // Waits 1.5 seconds of real time so that any delayed reply would show up before the count.
        host.waitSeconds(1.5);
        assertEquals(1, count("[Morag]"));
        assertTrue(saw("[to Steve] [Morag] Алмазы?.."));
    }
}
