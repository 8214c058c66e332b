/*
 * Unlike Minecraft's player, which sends sounds and messages to its client as packets, this stub
 * records each as text and prints it.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

/** Stand-in (stubs/) for Minecraft's player: keeps and prints, with its name, all that reaches it. */
public class ServerPlayer {
    /** What reached the player, rendered, in order. */
    public final List<String> received = new ArrayList<>();
    public final Connection connection = this::receive;
    private final String name;
    private final ServerLevel level;
    private final double x;
    private final double y;
    private final double z;

    public ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
        this.name = name;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Stand-in for the player's network connection. */
    public interface Connection {
        void send(Object packet);
    }

    public void playNotifySound(String sound, SoundSource source, float volume, float pitch) {
        receive("sound " + sound + " " + source + " " + volume + " " + pitch);
    }

    public void sendSystemMessage(Component message) {
        receive(message);
    }

    private void receive(Object what) {
        received.add(what.toString());
        level.getServer().out.println(name + " <- " + what);
    }

    public ServerLevel level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
