package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Stand-in (stubs/) for NeoForge's server tick events. */
public final class ServerTickEvent {
    private ServerTickEvent() {}

    /** Posted once a tick, after every level's time has moved on. */
    public static class Post extends Event {
        private final MinecraftServer server;

        public Post(MinecraftServer server) {
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}
