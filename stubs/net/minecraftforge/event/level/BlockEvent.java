// Stand-in for Forge's BlockEvent: a block that a player breaks.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    public BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /**
     * Carries no player or block state, unlike the game's break event, which holds both.
     */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(Level level, BlockPos pos) { super(level, pos); }
    }
}
