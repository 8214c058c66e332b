package dev.bradevan.towncore.api;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.Event;

/**
 * Fired on the NeoForge event bus whenever the town moves to a new tier.
 * Listeners can unlock buildings, trigger quests, or hook themed content.
 *
 * Use {@link net.neoforged.neoforge.common.NeoForge#EVENT_BUS} with
 * {@code @SubscribeEvent} on a public static method to receive it.
 */
public class TownTierUpEvent extends Event {

    private final ServerLevel level;
    private final String previousTierId;
    private final String newTierId;
    private final String currentBranch;
    private final List<String> unlockedBuildings;

    /**
     * The list is stored as given, not copied. Listeners iterate it, so it must not be null.
     */
    public TownTierUpEvent(ServerLevel level,
                           String previousTierId,
                           String newTierId,
                           String currentBranch,
                           List<String> unlockedBuildings) {
        this.level = level;
        this.previousTierId = previousTierId;
        this.newTierId = newTierId;
        this.currentBranch = currentBranch;
        // Changes the caller makes to this list later are visible to listeners.
        this.unlockedBuildings = unlockedBuildings;
    }

    public ServerLevel getLevel() { return level; }

    public String getPreviousTierId() { return previousTierId; }

    public String getNewTierId() { return newTierId; }

    /** May be null when no branch is selected. */
    public String getCurrentBranch() { return currentBranch; }

    public List<String> getUnlockedBuildings() { return unlockedBuildings; }
}
