// Stand-in for Minecraft's Blocks. A block named by an id that nothing registered is registered
// as a new plain block on first use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = byId("minecraft:air");
    public static final Block f_50752_ = register("minecraft:bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));

    public static Block byId(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        return block != null ? block : register(id, new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
