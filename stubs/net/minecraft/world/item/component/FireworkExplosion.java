package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntList;

/** Stand-in (stubs/) for Minecraft's firework explosion; prints its colours as hex. */
public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    /**
     * This stub holds only LARGE_BALL; Minecraft has four more.
     */
    public enum Shape {
        LARGE_BALL
    }

    @Override
    public String toString() {
        return shape + " colours " + hex(colors) + " fade " + hex(fadeColors) + " trail " + hasTrail + " twinkle " + hasTwinkle;
    }

    private static String hex(IntList list) {
        return list.intStream().mapToObj(c -> String.format("#%06X", c)).toList().toString();
    }
}
