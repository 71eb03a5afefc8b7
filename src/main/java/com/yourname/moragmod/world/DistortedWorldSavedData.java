/*
 * Saves the state of a world distortion: target time of day, active flag, start game time, next
 * structure tick and last counted day. The tag constructor reads the same keys that m_7176_
 * writes, so the two must stay in step. Every setter calls m_77762_ after assigning. get returns
 * one instance per DATA_NAME from the server's storage, and null when f_46443_ is set.
 */
package com.yourname.moragmod.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class DistortedWorldSavedData extends SavedData {
    private static final String DATA_NAME = "morag_distorted_world";

    private long targetDayTime = 0; // Время суток, которое нужно установить
    private boolean active = false; // Активно ли искажение
    private long startGameTime = 0; // Игровое время начала искажения
    private long nextStructureTick = 0; // Тик следующего спавна структуры
    /**
     * -1 means no day has been counted yet, and only a fresh instance starts with it. A loaded
     * instance takes whatever LastDay was stored.
     */
    private int lastDay = -1; // Последний учтённый день искажения

    public DistortedWorldSavedData() {}

    public DistortedWorldSavedData(CompoundTag tag) {
        this.targetDayTime = tag.m_128454_("TargetDayTime");
        this.active = tag.m_128471_("Active");
        this.startGameTime = tag.m_128454_("StartGameTime");
        this.nextStructureTick = tag.m_128454_("NextStructureTick");
        this.lastDay = tag.m_128451_("LastDay");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("TargetDayTime", targetDayTime);
        tag.m_128379_("Active", active);
        tag.m_128356_("StartGameTime", startGameTime);
        tag.m_128356_("NextStructureTick", nextStructureTick);
        tag.m_128405_("LastDay", lastDay);
        return tag;
    }

    // Геттеры и сеттеры
    public long getTargetDayTime() { return targetDayTime; }
    /**
     * m_77762_ is called even when the value does not change.
     */
    public void setTargetDayTime(long val) { this.targetDayTime = val; this.m_77762_(); }

    public boolean isActive() { return active; }
    public void setActive(boolean val) { this.active = val; this.m_77762_(); }

    public long getStartGameTime() { return startGameTime; }
    public void setStartGameTime(long val) { this.startGameTime = val; this.m_77762_(); }

    public long getNextStructureTick() { return nextStructureTick; }
    public void setNextStructureTick(long val) { this.nextStructureTick = val; this.m_77762_(); }

    public int getLastDay() { return lastDay; }
    public void setLastDay(int val) { this.lastDay = val; this.m_77762_(); }

    public static DistortedWorldSavedData get(Level level) {
        if (level.f_46443_) return null; // Только для сервера
        // Both constructor references are DistortedWorldSavedData::new. Java picks the tag
        // constructor or the no-arg one by the parameter type each slot expects.
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(DistortedWorldSavedData::new, DistortedWorldSavedData::new, DATA_NAME);
    }
}
