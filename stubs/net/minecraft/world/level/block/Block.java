// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, properties);
    }

    /** The registry path, for want of a language file. */
    public MutableComponent m_49954_() { return Component.m_237113_(ForgeRegistries.BLOCKS.getKey(this).m_135815_()); }

    /**
     * Each block here has one state made from its properties; the game's blocks build their states
     * from a state definition.
     */
    public BlockState m_49966_() { return defaultState; }
}
