// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /**
     * Prints the sound's name for this player instead of playing it to them; the source, volume
     * and pitch are ignored.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_20194_().print("[sound to " + name + "] " + sound);
    }
}
