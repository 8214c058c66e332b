package net.minecraft.core.component;

/** Stand-in (stubs/) for Minecraft's item data components: the one the mod sets. */
public final class DataComponents {
    public static final String FIREWORKS = "minecraft:fireworks";

    private DataComponents() {}
}
