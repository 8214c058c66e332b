/*
 * Loads tier definitions from every town_tiers JSON resource during a data reload and publishes
 * them as one list sorted by tier order. prepare parses each file into a map keyed by tier id and
 * skips files that fail. apply then sorts the values and swaps them into a static list. The static
 * lookups read that list, and getNextCandidates filters it to the tiers above the current one that
 * match the chosen branch, which TownReputationData uses for its promotion checks.
 */
package dev.bradevan.towncore.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * {@code data/<namespace>/town_tiers/*.json} を読み込むデータ駆動リスナー。
 *
 * <p>ロード済みデータを引くアクセサ({@link #getAllOrdered}/{@link #getById}/{@link #getNextCandidates})
 * を提供する。
 */
public class TownTierRegistry extends SimplePreparableReloadListener<Map<ResourceLocation, TownTierDefinition>> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String FOLDER = "town_tiers";

    /**
     * apply replaces the whole list with an immutable one, and volatile makes the new list visible
     * to readers on other threads. The list is empty until the first reload.
     */
    private static volatile List<TownTierDefinition> LOADED_TIERS = List.of();

    @Override
    protected Map<ResourceLocation, TownTierDefinition> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, Resource> resources = resourceManager.listResources(
            FOLDER, location -> location.getPath().endsWith(".json")
        );
        Map<ResourceLocation, TownTierDefinition> result = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
            ResourceLocation fileLocation = entry.getKey();
            // Each file has its own try, so a bad file is logged and skipped without stopping the
            // rest of the reload.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8))) {
                JsonElement element = JsonParser.parseReader(reader);
                if (!element.isJsonObject()) {
                    LOGGER.warn("[BradevanTownCore] {} はJSONオブジェクトではないためスキップします", fileLocation);
                    continue;
                }
                JsonObject json = element.getAsJsonObject();
                TownTierDefinition definition = TownTierDefinition.fromJson(fileLocation.toString(), json);
                // Entries are keyed by tier_id, not by file path, so two files with the same
                // tier_id collapse into one entry and the later put replaces the earlier. An id
                // that isn't a valid resource location throws, and that file is skipped.
                ResourceLocation tierKey = ResourceLocation.parse(definition.tierId());
                result.put(tierKey, definition);
            } catch (IOException | RuntimeException e) {
                LOGGER.error("[BradevanTownCore] {} の読み込みでエラーが発生しました。このファイルはスキップされます。", fileLocation, e);
            }
        }
        LOGGER.info("[BradevanTownCore] town_tiers を {} 件読み込みました", result.size());
        return result;
    }

    @Override
    protected void apply(Map<ResourceLocation, TownTierDefinition> loaded, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<TownTierDefinition> sorted = new ArrayList<>(loaded.values());
        // Sorting here gives getNextCandidates its ascending order. Because the sort is stable,
        // equal tier orders keep the map's iteration order.
        sorted.sort(Comparator.comparingInt(TownTierDefinition::tierOrder));
        LOADED_TIERS = List.copyOf(sorted);
    }

    public static List<TownTierDefinition> getAllOrdered() {
        return LOADED_TIERS;
    }

    public static Optional<TownTierDefinition> getById(String tierId) {
        // Linear scan over the sorted list that returns the match with the lowest tier order.
        return LOADED_TIERS.stream().filter(t -> t.tierId().equals(tierId)).findFirst();
    }

    /**
     * 現在Tier(および選択済み分岐)から昇格しうるTier候補を tierOrder の昇順で返す。
     * 現在Tierより tierOrder が大きいものがすべて含まれる。現在Tierが見つからなければ全Tierが対象になる。
     */
    public static List<TownTierDefinition> getNextCandidates(String currentTierId, String currentBranch) {
        Optional<TownTierDefinition> current = getById(currentTierId);
        // An unknown tier id maps to -1, so every tier with order 0 or higher becomes a candidate.
        int currentOrder = current.map(TownTierDefinition::tierOrder).orElse(-1);
        List<TownTierDefinition> candidates = new ArrayList<>();
        for (TownTierDefinition def : LOADED_TIERS) {
            // Tiers at or below the current order are never candidates, so promotion from a known
            // tier only moves upward.
            if (def.tierOrder() <= currentOrder) {
                continue;
            }
            // 分岐制約のある候補(parentBranch)は、選択済み分岐と一致する場合だけ昇格先になりうる
            if (def.parentBranch() != null && !def.parentBranch().equals(currentBranch)) {
                continue;
            }
            candidates.add(def);
        }
        // Each call returns a new mutable list; an empty list means no promotion is possible.
        return candidates;
    }
}
