package net.minecraft.nbt;

import java.io.Serializable;

/** Stand-in (stubs/) for Minecraft's NBT tag; the stand-in saves tags with Java serialization. */
public interface Tag extends Serializable {
    int TAG_STRING = 8;
}
