// Stand-in for Minecraft's ResourceKey: a registry name with an id in it.
package net.minecraft.resources;

import java.util.Objects;
import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private final ResourceLocation registry, location;

    public ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location, location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && Objects.equals(k.registry, registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() { return location.hashCode(); }

    /**
     * Gives only the id, such as minecraft:overworld; the game's gives ResourceKey[registry / id].
     */
    @Override
    public String toString() { return location.toString(); }
}
