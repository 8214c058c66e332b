package net.minecraft.world.item.component;

import java.util.List;

/** Stand-in (stubs/) for Minecraft's fireworks component of a rocket. */
public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {}
