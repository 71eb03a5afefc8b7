/*
 * Checks Morag's own rules. Owner hits add 10 anger and a chat line but no damage, and a
 * non-owner's hit changes neither anger nor chat. The "forgiven" tag lets damage through. Saved
 * state survives a reload with the angry flag rebuilt. Passive timers add anger and broadcast
 * lines chosen by anger. A chasing Morag breaks the block toward its owner, except bedrock.
 */
package com.yourname.moragmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.HostTest;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class EntityMoragTest extends HostTest {
    @Test
    void onlyOwnerHitsAngerMoragAndOnlyForgivenMoragTakesDamage() {
        EntityMorag morag = summon();
        host.run("/hit");
        assertEquals(10, morag.getAnger());
        assertEquals(1, count("[sound] entity.hurt"));
        assertEquals(1, count("[Morag]"));
        // Health stays at 1024, so an owner hit is turned into anger instead of damage.
        assertEquals(1024.0F, morag.getHealth());

        host.join("Alex");
        // Alex joined last and is the hitter now; a hit from a non-owner leaves anger at 10 and
        // adds no line.
        host.run("/hit");
        assertEquals(10, morag.getAnger());
        assertEquals(1, count("[Morag]"));

        host.run("/tag forgiven");
        host.run("/hit");
        // Once forgiven, the same hit takes 1 point, 1024 → 1023, and still brings no chat line.
        assertEquals(1023.0F, morag.getHealth());
        assertEquals(1, count("[Morag]"));
    }

    @Test
    void reloadKeepsTheSavedStateAndRebuildsTheAngryFlag() {
        EntityMorag morag = summon();
        // Five hits give 50 anger; the 30 ticks let the state settle before it is saved.
        for (int i = 0; i < 5; i++) host.run("/hit");
        host.tick(30);
        CompoundTag before = new CompoundTag();
        morag.m_7380_(before);

        host.run("/reload");
        EntityMorag loaded = (EntityMorag) host.morags().get(0);
        assertNotSame(morag, loaded);
        CompoundTag after = new CompoundTag();
        loaded.m_7380_(after);
        // The saved NBT must match field for field after a reload, and at 50 anger the reloaded
        // entity must report the angry flag again.
        assertEquals(before, after);
        assertEquals(50, loaded.getAnger());
        assertTrue(loaded.isAngryClient());
    }

    @Test
    void passiveTimersAddAngerAndBroadcastByAnger() {
        EntityMorag morag = summon();
        // summon already ran 2 ticks, so this brings the total to 3601.
        host.tick(3601 - 2);
        assertTrue(saw("Я стою на блоке: 'grass_block'.") || saw("в радиусе 16 блоков нет угроз")
                || saw("как странно двигаются облака") || saw("Я запоминаю каждое твоё действие."));
        host.tick(48000 - 3601);
        // By a total of 48000 ticks the passive timers have raised anger from 0 to 5.
        assertEquals(5, morag.getAnger());

        EntityMoragTest forgiven = new EntityMoragTest();
        EntityMorag calm = forgiven.summon();
        for (int i = 0; i < 4; i++) forgiven.host.run("/hit");
        forgiven.host.run("/tag forgiven");
        forgiven.host.tick(48000);
        // Four hits give 40, and the forgiven Morag is still at 40 after 48000 ticks, so the
        // passive timers add no anger to it.
        assertEquals(40, calm.getAnger());
        assertTrue(forgiven.saw("Зачем ты ломаешь так много блоков?") || forgiven.saw("Я помню каждое твоё слово.")
                || forgiven.saw("Но у всего есть границы кода."));
    }

    @Test
    void chasingBreaksTheBlockTowardTheOwnerButNotBedrock() {
        EntityMorag morag = summon();
        host.run("/setblock 1 5 0 minecraft:stone");
        host.run("/tag chasing");
        host.tick(1);
        assertTrue(saw("[destroy] minecraft:stone at 1 5 0"));
        // The stone at 1 5 0 goes within one tick of the "chasing" tag, and chasing also sets the
        // angry flag.
        assertTrue(morag.isAngryClient());

        host.run("/setblock 1 5 0 minecraft:bedrock");
        host.tick(1);
        // Bedrock placed at the same spot survives the next tick.
        assertFalse(saw("[destroy] minecraft:bedrock"));
    }
}
