package dev.bradevan.towncore;

import com.mojang.logging.LogUtils;

import dev.bradevan.towncore.api.BradevanTownAPI;
import dev.bradevan.towncore.command.TownDebugCommand;
import dev.bradevan.towncore.data.TownReputationData;
import dev.bradevan.towncore.data.TownTierRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * The core backbone of the town-building series.<br>
 * <br>
 * Town state is kept per {@link ServerLevel} in {@link TownReputationData}.
 * This class wires the tier registry reload listener, the day-rollover
 * check and the /rentown commands to the NeoForge event bus.
 */
@Mod(BradevanTownCore.MODID)
public class BradevanTownCore {
    public static final String MODID = "renritowncore";
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Last seen in-game day number per {@link ServerLevel}. */
    private final Map<ServerLevel, Long> lastCheckedDay = new HashMap<>();

    /**
     * All four listeners go on the game event bus, where reload, tick, command registration and
     * server stop events are fired; the mod event bus passed in is not used here.
     */
    public BradevanTownCore(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListener);
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        // A stopped server's levels are dropped, so a later world in the same game doesn't keep them.
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> lastCheckedDay.clear());
        LOGGER.info("[BradevanTownCore] 初期化しました。町の発展を見守ります。");
    }

    /** Registers the {@link TownTierRegistry} reload listener. */
    private void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new TownTierRegistry());
    }

    /** Registers /rentown command tree. */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        TownDebugCommand.register(event.getDispatcher());
    }

    /**
     * Per-server-tick hook. When the in-game day number on the overworld
     * advances, calls {@link TownReputationData#onDayRollover}.
     */
    private void onServerTick(ServerTickEvent.Post event) {
        event.getServer().getAllLevels().forEach(level -> {
            if (level.dimension() != Level.OVERWORLD) return;
            // A Minecraft day is 24000 ticks, so a day time of 50000 gives day 2.
            long currentDay = level.getDayTime() / 24000L;
            // On the first tick seen for a level the stored day defaults to the current one, so no
            // rollover fires right after startup.
            long previousDay = lastCheckedDay.getOrDefault(level, currentDay);
            // Only a forward change fires. A jump of several days fires once, and moving time
            // backwards fires nothing.
            if (currentDay > previousDay) {
                // 日が送られた瞬間を捉えて onDayRollover を呼ぶ
                TownReputationData.get(level, BradevanTownAPI.ROOT_TIER_ID).onDayRollover(level);
            }
            // The value is stored every tick, so a backward time change becomes the new baseline.
            lastCheckedDay.put(level, currentDay);
        });
    }
}
