// Stand-in for Minecraft's Entity: position, UUID, tags, synced data, drops and saving.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Set<String> tags = new HashSet<>();
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(type.toString()); }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }

    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_6084_() { return !removed; }

    public ItemEntity m_19983_(ItemStack stack) { return level.dropItem(x, y, z, stack); }

    public void m_213846_(Component message) {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    protected void m_8097_() {}

    public void m_8119_() {}

    protected void m_7380_(CompoundTag tag) {}

    protected void m_7378_(CompoundTag tag) {}

    /**
     * Only the UUID, position and tags are written here; Minecraft also saves rotation, motion and
     * more, so values from setRot here do not survive a save and load.
     */
    public CompoundTag save(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.entries.put("Pos", new double[] {x, y, z});
        tag.entries.put("Tags", new HashSet<>(tags));
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        // A tag without Pos or Tags throws here, while Minecraft's load treats those missing
        // entries as empty.
        double[] pos = (double[]) tag.entries.get("Pos");
        setPos(pos[0], pos[1], pos[2]);
        tags = new HashSet<>((Set<String>) tag.entries.get("Tags"));
        m_7378_(tag);
    }
}
