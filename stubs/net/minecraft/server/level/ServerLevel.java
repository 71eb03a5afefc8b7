// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, List<BlockState> layers) {
        super(server, dimension, minY, layers);
    }

    public Iterable<Entity> m_8583_() { return List.copyOf(entities); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public StructureTemplateManager m_215082_() { return structureManager; }

    /** Sets the overworld's clock, which the other dimensions follow. */
    public void m_8615_(long time) { setDayTime(time); }

    /**
     * A fixed 0 5 0, the first air above the overworld's five layers; the game's reads the spawn
     * saved with the world.
     */
    public BlockPos m_220360_() { return new BlockPos(0, 5, 0); }
}
