package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** Stand-in (stubs/) for Minecraft's reload listener that prepares, then applies. */
public abstract class SimplePreparableReloadListener<T> {
    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    /** The server's reload: prepare, then apply with the same manager; nothing profiles, so no profiler is passed. */
    public void reload(ResourceManager resourceManager) {
        apply(prepare(resourceManager, null), resourceManager, null);
    }
}
