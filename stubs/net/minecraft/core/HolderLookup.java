package net.minecraft.core;

/** Stand-in (stubs/) for Minecraft's registry lookups: only a parameter type here. */
public interface HolderLookup {
    interface Provider {}
}
