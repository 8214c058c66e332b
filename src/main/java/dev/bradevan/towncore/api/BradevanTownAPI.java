package dev.bradevan.towncore.api;

import dev.bradevan.towncore.data.TownReputationData;
import dev.bradevan.towncore.data.TownTierDefinition;
import dev.bradevan.towncore.data.TownTierRegistry;

import net.minecraft.server.level.ServerLevel;

/**
 * Public entry point used by cooperating mods to report town activity
 * and read the town state.
 *
 * <p>All operations work on the town data stored under {@link #ROOT_TIER_ID}.
 */
public final class BradevanTownAPI {

    /** The single scope under which all town scores are aggregated. */
    public static final String ROOT_TIER_ID = "renritowncore:tier_0_village";

    private BradevanTownAPI() {}

    /**
     * Reports an economy activity (see {@link TownReputationData}).
     */
    public static void reportEconomyActivity(ServerLevel level, int amount,
                                             ActivityCategory category, String subKey) {
        // Every report lands in the root tier's data, whatever tier the town is currently in.
        TownReputationData data = TownReputationData.get(level, ROOT_TIER_ID);
        // Amount, category and subKey are not checked here. Only the command restricts amount to
        // zero or more.
        data.addEconomyActivity(level, amount, category, subKey);
    }

    /** Returns the current tier order of the town, or 0 if the tier is unknown. */
    public static int getTierOrder(ServerLevel level) {
        TownReputationData data = TownReputationData.get(level, ROOT_TIER_ID);
        // An unknown tier id yields 0, which cannot be told apart from a tier whose tierOrder is
        // 0.
        return TownTierRegistry.getById(data.getCurrentTierId())
                .map(TownTierDefinition::tierOrder)
                .orElse(0);
    }

    /** Returns a snapshot of the current town state. */
    public static TownStatusSnapshot getStatus(ServerLevel level) {
        TownReputationData data = TownReputationData.get(level, ROOT_TIER_ID);
        // Values are read once at call time, so later changes are not reflected. currentBranch may
        // be null.
        return new TownStatusSnapshot(
                data.getEconomyScore(),
                data.getDiversityScore(),
                data.getContinuityDays(),
                data.getCurrentTierId(),
                data.getCurrentBranch()
        );
    }

    /** Selects the town's branch. */
    public static void selectBranch(ServerLevel level, String branchId) {
        TownReputationData data = TownReputationData.get(level, ROOT_TIER_ID);
        // branchId is passed through unchecked.
        data.selectBranch(branchId);
    }

    /**
     * Aggregate state of the town at a point in time, intended for
     * display by commands / UI. Immutable.
     */
    public record TownStatusSnapshot(
            int economyScore,
            int diversityScore,
            int continuityDays,
            String currentTierId,
            String currentBranch
    ) {}
}
