package net.minecraft.util.profiling;

/** Stand-in (stubs/) for Minecraft's profiler: only a parameter type here, and nothing profiles. */
public interface ProfilerFiller {}
