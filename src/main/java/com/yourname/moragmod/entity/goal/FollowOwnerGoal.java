/*
 * AI goal that walks a Morag toward its owner. It may start only when getOwner, asked with the
 * mob's level, gives a player beyond startDistance, and it caches that player. It keeps running
 * while the same player stays the owner and is beyond stopDistance, and in the meantime it repeats
 * a path request to that player. Distances are checked against squared limits, so the float limits
 * are multiplied by themselves and no square root is taken.
 */
package com.yourname.moragmod.entity.goal;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class FollowOwnerGoal extends Goal {
    private final EntityMorag mob;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private Player owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(EntityMorag mob, double speedModifier, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Only an owner online in the same level, farther than startDistance.
        Player player = this.mob.getOwner(this.mob.m_9236_());
        // Example: startDistance 10 gives a limit of 100, and a value equal to 100 still returns
        // false, so the goal does not start.
        if (player == null || this.mob.m_20280_(player) <= this.startDistance * this.startDistance) return false;
        // The player is cached so that the continue check and every path request use the player
        // seen at start.
        this.owner = player;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The goal stops once getOwner gives a different player or null, or once m_20280_ falls to
        // stopDistance squared or below.
        return this.mob.getOwner(this.mob.m_9236_()) == this.owner
                && this.mob.m_20280_(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8056_() {
        // Zero makes the first pre-decrement in m_8037_ reach -1, so the first path request goes
        // out on the first call.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        // Drops the cached player, then calls m_26573_ on m_21573_(), the same object that
        // receives the path requests below.
        this.owner = null;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Путь к владельцу пересчитывается раз в 10 тиков
        if (--this.timeToRecalcPath <= 0) {
            // Trace: the counter runs 0 → -1 (request, reset to 10), then 9, 8 … 0 (request), so
            // there is one request per ten calls after the first.
            this.timeToRecalcPath = 10;
            this.mob.m_21573_().m_5624_(this.owner, this.speedModifier);
        }
    }
}
