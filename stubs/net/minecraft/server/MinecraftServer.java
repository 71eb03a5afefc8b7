// Stand-in for Minecraft's MinecraftServer: levels, players, a task queue and the tick. What a
// player would see is printed, one line each.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PrintStream out;

    public MinecraftServer(PrintStream out) { this.out = out; }

    public PlayerList m_6846_() { return playerList; }

    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** Runs the task on the server thread at the next tick, whatever thread asks. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
        for (ServerLevel level : List.copyOf(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
    }

    /** Prints a line without its § colour codes. */
    public void print(String line) {
        line = line.replaceAll("§.", "");
        output.add(line);
        if (out != null) out.println(line);
    }
}
