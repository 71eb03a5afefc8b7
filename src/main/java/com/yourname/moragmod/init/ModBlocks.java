/*
 * Deferred block register under the mod id, registered on the mod bus by MoragMod; its only entry
 * is heart_block.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.MoragMod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MoragMod.MODID);

    // Сердце Морага в лаборатории кошмара: его можно сломать
    public static final RegistryObject<Block> HEART_BLOCK = BLOCKS.register("heart_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 6.0F)));
}
