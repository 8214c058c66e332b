package net.minecraft.world.level;

/** Stand-in (stubs/) for Minecraft's level: the dimension keys, compared by reference. */
public abstract class Level {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";
}
