// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final IForgeRegistry<Biome> BIOMES = new Registry<>();

    static {
        BIOMES.register(new ResourceLocation("plains"), new Biome());
    }

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> byKey = new HashMap<>();
        private final Map<V, ResourceLocation> keys = new HashMap<>();

        public ResourceLocation getKey(V value) { return keys.get(value); }

        /**
         * Unknown ids give null; Forge's block registry gives air.
         */
        public V getValue(ResourceLocation key) { return byKey.get(key); }

        /**
         * Never locks; Forge refuses late registration.
         */
        public void register(ResourceLocation key, V value) {
            if (byKey.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key);
            keys.put(value, key);
        }
    }
}
