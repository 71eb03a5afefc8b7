// Stand-in for Minecraft's StructureTemplateManager: finds data/<ns>/structures/<path>.nbt on the
// classpath, and gives null where there is none.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public StructureTemplate m_230359_(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/structures/" + id.m_135815_() + ".nbt";
        return getClass().getClassLoader().getResource(file) != null ? new StructureTemplate(id) : null;
    }
}
