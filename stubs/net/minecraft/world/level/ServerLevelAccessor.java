// Stand-in for Minecraft's ServerLevelAccessor: a server level that structures are placed in.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends BlockGetter {
}
