// Stand-in for Minecraft's Biome: the host has one, minecraft:plains.
package net.minecraft.world.level.biome;

public class Biome {
}
