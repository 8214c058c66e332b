package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Stand-in (stubs/) for Minecraft's server level: its dimension, day time, saved data and the entities added. */
public class ServerLevel extends Level {
    /** Every entity added, in order. */
    public final List<Object> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final String dimension;
    private final DimensionDataStorage dataStorage;
    private long dayTime;

    /** The level's saved data lives in folder/data/. */
    public ServerLevel(MinecraftServer server, String dimension, Path folder) {
        this.server = server;
        this.dimension = dimension;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    public String dimension() {
        return dimension;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public boolean addFreshEntity(Object entity) {
        server.out.println(dimension + " <- " + entity);
        return entities.add(entity);
    }
}
