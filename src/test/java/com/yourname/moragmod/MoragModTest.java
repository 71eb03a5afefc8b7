/*
 * Checks that a Morag summoned with two players online is owned by Steve, who was online before
 * Alex joined.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MoragModTest extends HostTest {
    @Test
    void loadedModSummonsMoragOwnedByFirstOnlinePlayer() {
        host.join("Alex");
        assertEquals(player("Steve").m_20148_(), summon().getOwnerUUID());
    }
}
