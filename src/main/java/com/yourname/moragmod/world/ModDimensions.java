/*
 * Level keys for the mod's two dimensions, moragmod:distorted_world and moragmod:nightmare_lab.
 * The event handlers compare a ticking or breaking level's key against them so that they act only
 * in that dimension.
 */
package com.yourname.moragmod.world;

import com.yourname.moragmod.MoragMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Each key has its data/moragmod/dimension/<name>.json.
 */
public class ModDimensions {
    public static final ResourceKey<Level> DISTORTED_WORLD_KEY =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(MoragMod.MODID, "distorted_world"));
    public static final ResourceKey<Level> NIGHTMARE_LAB_KEY =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(MoragMod.MODID, "nightmare_lab"));
}
