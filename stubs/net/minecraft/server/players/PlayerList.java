package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in (stubs/) for Minecraft's player list: every player on the server. */
public class PlayerList {
    private final List<ServerPlayer> players;

    public PlayerList(List<ServerPlayer> players) {
        this.players = players;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
