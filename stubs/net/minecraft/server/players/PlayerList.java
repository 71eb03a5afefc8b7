// Stand-in for Minecraft's PlayerList: the players online, in the order they joined.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) {
            if (player.m_7755_().getString().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /**
     * Prints once; the game's sends it to every player, honouring the overlay flag.
     */
    public void m_240416_(Component message, boolean overlay) { server.print(message.getString()); }
}
