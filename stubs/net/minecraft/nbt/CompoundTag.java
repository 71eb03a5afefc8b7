// Stand-in for Minecraft's CompoundTag: named values, as saved to disk.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Only a stored long is read here; the game's getLong also reads an int or other number under the
 * key, where this gives 0.
 */
public class CompoundTag {
    public final Map<String, Object> entries = new TreeMap<>();

    public void m_128356_(String key, long value) { entries.put(key, value); }
    public long m_128454_(String key) { return entries.get(key) instanceof Long v ? v : 0L; }
    public void m_128405_(String key, int value) { entries.put(key, value); }
    public int m_128451_(String key) { return entries.get(key) instanceof Integer v ? v : 0; }
    public void m_128379_(String key, boolean value) { entries.put(key, value); }
    public boolean m_128471_(String key) { return entries.get(key) instanceof Boolean v && v; }
    public void m_128362_(String key, UUID value) { entries.put(key, value); }
    public UUID m_128342_(String key) { return (UUID) entries.get(key); }
    public boolean m_128403_(String key) { return entries.get(key) instanceof UUID; }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() { return entries.toString(); }
}
