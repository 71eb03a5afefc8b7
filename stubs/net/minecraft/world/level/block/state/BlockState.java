// Stand-in for Minecraft's BlockState: a block with no further state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final float destroyTime;

    public BlockState(Block block, BlockBehaviour.Properties properties) {
        this.block = block;
        this.destroyTime = properties.destroyTime;
    }

    public Block m_60734_() { return block; }

    /**
     * Only AIR counts here; Minecraft also counts cave and void air.
     */
    public boolean m_60795_() { return block == Blocks.AIR; }

    public float m_60800_(BlockGetter level, BlockPos pos) { return destroyTime; }
}
