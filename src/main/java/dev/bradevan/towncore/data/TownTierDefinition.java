/*
 * Describes one town tier parsed from a JSON object: its id and order, the three thresholds a town
 * must reach, what it unlocks, and which branch, if any, it belongs to. fromJson fills in defaults
 * for optional fields and turns parse failures into a JsonSyntaxException that names the source.
 * isSatisfiedBy compares current values against the thresholds.
 */
package dev.bradevan.towncore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.GsonHelper;

/**
 * {@code data/<namespace>/town_tiers/*.json} の1エントリ。
 *
 * <p>{@code tierOrder} は昇格順(Tier 0=0, Tier 1=1, ...)。
 * {@code parentBranch} を持つエントリは、その分岐を選択済みの場合だけ昇格先になる。
 */
public record TownTierDefinition(
    String tierId,
    String displayName,
    int tierOrder,
    int requiredEconomyScore,
    int requiredDiversityScore,
    int requiredContinuityDays,
    List<String> unlockBuildings,
    String visitorPool,
    String questPool,
    List<String> branchOptions,
    String parentBranch
) {
    public static TownTierDefinition fromJson(String sourceIdForError, JsonObject json) {
        try {
            String tierId = GsonHelper.getAsString(json, "tier_id");
            // display_name falls back to the tier id when absent.
            String displayName = GsonHelper.getAsString(json, "display_name", tierId);
            int tierOrder = GsonHelper.getAsInt(json, "tier_order");

            // A missing requirements object gives all-zero thresholds, so such a tier is satisfied
            // by any non-negative values.
            JsonObject requirements = GsonHelper.getAsJsonObject(json, "requirements", new JsonObject());
            int economy = GsonHelper.getAsInt(requirements, "economy_score", 0);
            int diversity = GsonHelper.getAsInt(requirements, "diversity_score", 0);
            int continuity = GsonHelper.getAsInt(requirements, "continuity_days", 0);

            JsonObject unlocks = GsonHelper.getAsJsonObject(json, "unlocks", new JsonObject());
            List<String> buildings = readStringArray(unlocks, "buildings");
            String visitorPool = GsonHelper.getAsString(unlocks, "visitor_pool", "");
            String questPool = GsonHelper.getAsString(unlocks, "quest_pool", "");

            List<String> branchOptions = readStringArray(json, "branch_options");
            // A null parent branch means the tier has no branch constraint in
            // TownTierRegistry.getNextCandidates.
            String parentBranch = GsonHelper.getAsString(json, "parent_branch", null);

            return new TownTierDefinition(tierId, displayName, tierOrder,
                economy, diversity, continuity,
                buildings, visitorPool, questPool,
                branchOptions, parentBranch);
        } catch (JsonSyntaxException | UnsupportedOperationException e) {
            throw new JsonSyntaxException("town_tiers/" + sourceIdForError + " の読み込みに失敗しました: " + e.getMessage());
        }
    }

    private static List<String> readStringArray(JsonObject parent, String key) {
        // An absent key gives an empty immutable list. A present value that is not an array makes
        // GsonHelper throw JsonSyntaxException.
        if (!parent.has(key)) {
            return Collections.emptyList();
        }
        JsonArray array = GsonHelper.getAsJsonArray(parent, key);
        List<String> result = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            result.add(array.get(i).getAsString());
        }
        // The returned list is immutable, so the record's list fields can't be changed through it.
        return List.copyOf(result);
    }

    /**
     * 与えられた評判値・多様性・継続日数が、このTierの昇格条件をすべて満たすかを判定する。
     */
    public boolean isSatisfiedBy(int economyScore, int diversityScore, int continuityDays) {
        // Each threshold is inclusive and all three must hold; e.g. economy 100 against a
        // requirement of 100 passes.
        return economyScore >= this.requiredEconomyScore
            && diversityScore >= this.requiredDiversityScore
            && continuityDays >= this.requiredContinuityDays;
    }
}
