package net.minecraft.world.item;

/** Stand-in (stubs/) for Minecraft's items: the one the mod makes. */
public final class Items {
    public static final String FIREWORK_ROCKET = "minecraft:firework_rocket";

    private Items() {}
}
