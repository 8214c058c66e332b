package net.minecraft.nbt;

/** Stand-in (stubs/) for Minecraft's string tag. */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }
}
