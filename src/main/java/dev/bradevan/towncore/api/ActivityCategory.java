package dev.bradevan.towncore.api;

/**
 * Classification of activities that produce economy points.
 */
public enum ActivityCategory {
    /** 酒場 / diner menu orders. */
    DINER_MENU,
    /** 宿 / inn lodging. */
    INN_LODGING,
    /** 依頼 / quest delivery completion. */
    QUEST_DELIVERY,
    /** スロット / slot machine play. */
    SLOT_PLAY,
    /** Catch-all for any activity that doesn't fit the above. */
    OTHER
}
