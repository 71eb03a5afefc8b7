package com.yourname.moragmod;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A new world on the stand-in server, with the mod loaded as the console loads it and Steve online.
 */
public abstract class HostTest {
    public final Main host = new Main(null);
    public final MinecraftServer server = host.server;

    public EntityMorag summon() {
        host.run("/summon");
        host.tick(2);
        return (EntityMorag) host.morags().get(0);
    }

    /** Runs console lines, one tick after each so that Morag's replies arrive. */
    public void say(String... lines) {
        for (String line : lines) {
            host.run(line);
            host.tick(1);
        }
    }

    public ServerPlayer player(String name) {
        return server.m_6846_().m_11255_(name);
    }

    public long count(String text) {
        synchronized (server.output) {
            return server.output.stream().filter(line -> line.contains(text)).count();
        }
    }

    public boolean saw(String text) {
        return count(text) > 0;
    }

    /** Ticks in real time until the text is printed, for at most ten seconds. */
    public boolean waitFor(String text) {
        for (int i = 0; i < 50 && !saw(text); i++) host.waitSeconds(0.2);
        return saw(text);
    }
}
