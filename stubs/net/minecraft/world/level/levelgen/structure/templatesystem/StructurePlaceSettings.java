// Stand-in for Minecraft's StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
    /** The stand-in's templates hold no entities, so this changes nothing. */
    public StructurePlaceSettings m_74392_(boolean ignoreEntities) { return this; }
}
