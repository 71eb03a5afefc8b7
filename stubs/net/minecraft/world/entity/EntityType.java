// Stand-in for Minecraft's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, "player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, "item");

    static {
        PLAYER.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.1).m_22265_();
    }

    private final EntityFactory<T> factory;
    private final String id;
    /** Set by EntityAttributeCreationEvent. */
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    /**
     * PLAYER's factory is null, so this throws here; Minecraft gives null for a player type.
     */
    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored here; Minecraft keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** The stand-in has no collisions, so the size is not kept. */
        public Builder<T> m_20699_(float width, float height) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, id); }
    }
}
