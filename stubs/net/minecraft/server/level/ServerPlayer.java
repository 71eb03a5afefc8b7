// Stand-in for Minecraft's ServerPlayer: a player joined to the stand-in server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    public BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        m_20194_().print("[teleport] " + m_7755_().getString() + " -> " + m_9236_().m_46472_() + " " + x + " " + y + " " + z);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            setLevel(level);
            level.m_7967_(this);
        }
        setRot(yRot, xRot);
        m_6021_(x, y, z);
    }

    /**
     * Ignores angle, forced and sendMessage; the game's also keeps the angle and may tell the
     * player their spawn is set.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    @Override
    public void m_213846_(Component message) { m_240418_(message, false); }

    public void m_240418_(Component message, boolean overlay) {
        m_20194_().print("[to " + m_7755_().getString() + "] " + message.getString());
    }
}
