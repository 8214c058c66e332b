/*
 * Keeps the town's reputation for one level as saved data: an economy score, a set of distinct
 * activity keys, a streak of consecutive active days, the current tier and an optional chosen
 * branch. Activities and day rollovers update these values and mark the data dirty so the game
 * writes it through save. They then ask the tier registry for candidates with a higher tier order;
 * the first candidate whose thresholds are met becomes the current tier, and a TownTierUpEvent is
 * posted. Instances come from get, which loads the stored tag or creates a fresh record at the
 * given root tier.
 */
package dev.bradevan.towncore.data;

import com.mojang.logging.LogUtils;

import dev.bradevan.towncore.api.ActivityCategory;
import dev.bradevan.towncore.api.TownTierUpEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * 評判の永続データ。{@link SavedData#setDirty()} による自動保存を使う。
 *
 * <p>dirty フラグは加点・日付変わり・分岐選択のたびに立つ。
 * Tier の上昇判定と TierUp イベントの発行もここで行う。
 */
public class TownReputationData extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String DATA_NAME = "renritowncore_town_reputation";

    /**
     * 総合経済評価点。
     */
    private int economyScore;

    /**
     * 多様性の種類一覧を文字列キーで保持する。
     * キーの形式は {@code activityCategory:subKey}。
     * 「何種類あるか」が欲しいので Set で持つ。同じ種類は1種類として数える。
     */
    private final Set<String> diversityKeys = new HashSet<>();

    /**
     * 連続継続日数。活動のあった日が連続した日数。
     */
    private int continuityDays;

    /**
     * 今日(現在の1日)すでに何らかの経済活動を記録したかのフラグ。日付変わり時にリセットする。
     */
    private boolean activityRecordedToday;

    /**
     * 現在のTier。
     */
    private String currentTierId;

    /**
     * 分岐で選択した先。null ならまだ選択していない。
     */
    private String currentBranch = null;

    public TownReputationData(String rootTierId) {
        this.currentTierId = rootTierId;
    }

    /**
     * Restores the state that save writes. CurrentBranch is absent when no branch was chosen, so
     * the contains check keeps the field null instead of reading a string.
     */
    private TownReputationData(CompoundTag tag) {
        this.economyScore = tag.getInt("EconomyScore");
        this.continuityDays = tag.getInt("ContinuityDays");
        this.activityRecordedToday = tag.getBoolean("ActivityRecordedToday");
        this.currentTierId = tag.getString("CurrentTierId");
        this.currentBranch = tag.contains("CurrentBranch") ? tag.getString("CurrentBranch") : null;
        // Only string elements are read back, matching the StringTag entries that save writes; the
        // set drops any duplicates.
        ListTag keys = tag.getList("DiversityKeys", Tag.TAG_STRING);
        for (int i = 0; i < keys.size(); i++) {
            this.diversityKeys.add(keys.getString(i));
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("EconomyScore", this.economyScore);
        tag.putInt("ContinuityDays", this.continuityDays);
        tag.putBoolean("ActivityRecordedToday", this.activityRecordedToday);
        tag.putString("CurrentTierId", this.currentTierId);
        // Skipped when no branch is chosen, so the missing key restores to null on load.
        if (this.currentBranch != null) {
            tag.putString("CurrentBranch", this.currentBranch);
        }
        ListTag keys = new ListTag();
        for (String key : this.diversityKeys) {
            keys.add(StringTag.valueOf(key));
        }
        tag.put("DiversityKeys", keys);
        return tag;
    }

    /**
     * 渡されたレベルからこのデータを取得する。無ければ新規作成して返す。
     */
    public static TownReputationData get(ServerLevel level, String rootTierIdForNewWorld) {
        // The creator lambda runs only when no saved data exists under DATA_NAME, so
        // rootTierIdForNewWorld has no effect on an existing world. The null third argument means
        // no data fixer type is applied.
        SavedData.Factory<TownReputationData> factory = new SavedData.Factory<>(
            () -> new TownReputationData(rootTierIdForNewWorld), (tag, registries) -> new TownReputationData(tag), null);
        return level.getDataStorage().computeIfAbsent(factory, DATA_NAME);
    }

    /**
     * 経済活動を1件記録する。
     *
     * @param level    閾値判定・イベント発行用のレベル
     * @param amount   経済評価点の加点量
     * @param category 活動種別
     * @param subKey   多様性のサブキー。null/空なら多様性への加点はしない
     */
    public void addEconomyActivity(ServerLevel level, int amount, ActivityCategory category, String subKey) {
        // Zero is accepted and still counts as activity for today. Only negative amounts are
        // rejected, and they leave all state unchanged.
        if (amount < 0) {
            LOGGER.warn("[BradevanTownCore] 負の値({})が渡されました。加点をスキップします", amount);
            return;
        }
        this.economyScore += amount;
        this.activityRecordedToday = true;
        // Keys join the enum name and subKey, e.g. category name X with subKey oak gives X:oak.
        // Adding the same pair again leaves the diversity count unchanged.
        if (subKey != null && !subKey.isEmpty()) {
            this.diversityKeys.add(category.name() + ":" + subKey);
        }
        this.setDirty();
        // Runs after the score and key updates, so the thresholds are checked against the new
        // totals.
        checkTierUp(level);
    }

    /**
     * 1日が過ぎたときに呼ぶ。
     * 今日すでに経済活動があったかで連続継続日数を加算/リセットする。
     */
    public void onDayRollover(ServerLevel level) {
        // The flag must be read before it is cleared below. For example, a streak of 3 with
        // activity today becomes 4, while a day without activity resets it to 0.
        if (this.activityRecordedToday) {
            this.continuityDays++;
        } else {
            this.continuityDays = 0;
        }
        this.activityRecordedToday = false;
        this.setDirty();
        // Rollover rechecks tiers because a longer streak may now meet a continuity threshold.
        checkTierUp(level);
    }

    private void checkTierUp(ServerLevel level) {
        // Candidates arrive in ascending tier order, so the lowest satisfied tier wins. The return
        // below limits each call to one step, so reaching a further tier needs another activity or
        // rollover.
        List<TownTierDefinition> candidates = TownTierRegistry.getNextCandidates(this.currentTierId, this.currentBranch);
        for (TownTierDefinition candidate : candidates) {
            if (candidate.isSatisfiedBy(this.economyScore, this.diversityKeys.size(), this.continuityDays)) {
                String previousTierId = this.currentTierId;
                this.currentTierId = candidate.tierId();
                this.setDirty();
                LOGGER.info("[BradevanTownCore] 町のティアが {} -> {} に上昇しました", previousTierId, this.currentTierId);
                // The event carries the branch in effect and the new tier's unlockBuildings list
                // for listeners.
                NeoForge.EVENT_BUS.post(new TownTierUpEvent(
                    level, previousTierId, this.currentTierId, this.currentBranch, candidate.unlockBuildings()
                ));
                return;
            }
        }
    }

    /**
     * 分岐選択を登録する。
     */
    public void selectBranch(String branchId) {
        // Does not recheck tiers, so a tier gated on this branch is only considered at the next
        // activity or day rollover.
        this.currentBranch = branchId;
        this.setDirty();
    }

    public int getEconomyScore() {
        return this.economyScore;
    }

    public int getDiversityScore() {
        return this.diversityKeys.size();
    }

    public int getContinuityDays() {
        return this.continuityDays;
    }

    public String getCurrentTierId() {
        return this.currentTierId;
    }

    public String getCurrentBranch() {
        return this.currentBranch;
    }

    /**
     * Returns a copy in unspecified set order, so callers can't change the stored keys.
     */
    public List<String> getDiversityKeysSnapshot() {
        return new ArrayList<>(this.diversityKeys);
    }
}
