// Stand-in for Minecraft's Level: blocks over a flat generator, entities, clock and weather. The
// overworld keeps the clock and the weather; the other dimensions follow it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_ = false;
    public final RandomSource f_46441_ = RandomSource.create();
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final List<BlockState> layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime, dayTime;
    private boolean raining, thundering;

    /** layers.get(i) fills height minY + i, air elsewhere. */
    protected Level(MinecraftServer server, ResourceKey<Level> dimension, int minY, List<BlockState> layers) {
        this.server = server;
        this.dimension = dimension;
        this.minY = minY;
        this.layers = layers;
    }

    private Level clock() {
        Level overworld = server.m_129783_();
        return overworld != null ? overworld : this;
    }

    public MinecraftServer m_7654_() { return server; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return clock().gameTime; }
    public long m_46468_() { return clock().dayTime; }
    public boolean m_46470_() { return clock().thundering; }
    public boolean m_46471_() { return clock().raining; }

    protected void setDayTime(long dayTime) { clock().dayTime = dayTime; }

    public void setWeather(boolean raining, boolean thundering) {
        clock().raining = raining;
        clock().thundering = thundering;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Every position gives plains here; a Minecraft level gives the biome generated at that
        // position.
        return new Holder.Reference<>(ForgeRegistries.BIOMES.getValue(new ResourceLocation("plains")));
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        int layer = pos.m_123342_() - minY;
        if (state == null) state = layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR.m_49966_();
        return state;
    }

    /**
     * The flags are ignored and true comes back even when the state is unchanged; Minecraft
     * returns false then, and for positions outside the world.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Drops one item named by the block's id, not the drops from the block's loot table as
     * Minecraft does.
     */
    public boolean m_46961_(BlockPos pos, boolean dropItems) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        server.print("[destroy] " + id + " at " + pos);
        if (dropItems) dropItem(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, new ItemStack(new Item(id.toString()), 1));
        return true;
    }

    public ItemEntity dropItem(double x, double y, double z, ItemStack stack) {
        ItemEntity item = new ItemEntity(this, x, y, z, stack);
        m_7967_(item);
        server.print("[drop] " + stack + " at " + item.m_20183_());
        return item;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        server.print("[sound] " + sound + " at " + pos);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public void tick() {
        if (clock() == this) {
            gameTime++;
            dayTime++;
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_6084_()) entity.m_8119_();
        }
    }
}
