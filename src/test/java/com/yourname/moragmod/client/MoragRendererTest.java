/*
 * Summons a Morag, then switches the "angry" tag and forceAngryTexture between /look calls, each
 * followed by a tick or not. Of the four looks, two must report the plain texture and two the
 * angry one.
 */
package com.yourname.moragmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.moragmod.HostTest;
import com.yourname.moragmod.entity.EntityMorag;

import org.junit.jupiter.api.Test;

class MoragRendererTest extends HostTest {
    @Test
    void registeredRendererPicksTheTextureFromTheSyncedFlag() {
        EntityMorag morag = summon();
        host.run("/look");
        host.run("/tag angry");
        host.tick(1);
        host.run("/look");
        morag.m_19880_().remove("angry");
        morag.forceAngryTexture(true);
        host.run("/look");
        host.tick(1);
        host.run("/look");
        assertEquals(2, count("texture moragmod:textures/entity/morag.png"));
        assertEquals(2, count("texture moragmod:textures/entity/morag_angry.png"));
    }
}
