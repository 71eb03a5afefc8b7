// Stand-in for Minecraft's StructureTemplate. The stand-in does not read template files: placing
// one only reports where it would go.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class StructureTemplate {
    private final ResourceLocation id;

    StructureTemplate(ResourceLocation id) { this.id = id; }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        ((ServerLevel) level).m_7654_().print("[structure] " + id + " at " + pos);
        return true;
    }
}
