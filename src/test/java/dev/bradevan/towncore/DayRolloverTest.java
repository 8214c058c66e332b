/*
 * Checks the continuity streak through console commands and the API: a passed overworld day with
 * activity adds one, a day without resets it to 0, and backward time, the first tick and nether
 * towns add nothing.
 */
package dev.bradevan.towncore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.bradevan.towncore.api.ActivityCategory;
import dev.bradevan.towncore.api.BradevanTownAPI;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DayRolloverTest {
    @TempDir
    Path world;

    /**
     * Keeps the text after the last colon of each status line, e.g. "Tier:
     * renritowncore:tier_0_village, ..., continuity: 2 days" gives "2 days"; the +2 skips the
     * colon and its space.
     */
    private static List<String> continuity(List<String> printed) {
        return TestServer.starting(printed, "Tier:").stream().map(s -> s.substring(s.lastIndexOf(':') + 2)).toList();
    }

    @Test
    void streakGrowsWithActivityAndDropsWithout() throws IOException {
        List<String> printed = new TestServer(world).console(
            "rentown addeconomy 1 other tea", "time add 24000", "rentown status",
            "rentown addeconomy 1 other tea", "time add 24000", "rentown status",
            "time add 24000", "rentown status");
        assertEquals(List.of("1 days", "2 days", "0 days"), continuity(printed));
    }

    @Test
    void onlyForwardDaysCountOnceEachAndNotTheFirstTick() throws IOException {
        TestServer test = new TestServer(world);
        BradevanTownAPI.reportEconomyActivity(test.overworld, 1, ActivityCategory.OTHER, "tea");
        // Set before the first tick, and that tick must not count as a rollover, hence the first 0
        // days. The 72000-tick jump then spans three days yet adds only one, and time set 0 adds
        // none.
        test.overworld.setDayTime(50000);
        List<String> printed = test.console(
            "rentown status", "time add 72000", "rentown status",
            "rentown addeconomy 1 other tea", "time set 0", "rentown status");
        assertEquals(List.of("0 days", "1 days", "1 days"), continuity(printed));
    }

    @Test
    void netherTownDoesNotRollOver() throws IOException {
        TestServer test = new TestServer(world);
        BradevanTownAPI.reportEconomyActivity(test.nether, 1, ActivityCategory.OTHER, "tea");
        // time add moves every level's clock, the nether's too, yet its streak stays 0.
        test.console("time add 24000");
        assertEquals(0, BradevanTownAPI.getStatus(test.nether).continuityDays());
    }

    @Test
    void stoppedServerLevelsAreLetGo() throws IOException, InterruptedException {
        TestServer test = new TestServer(world);
        test.console("time add 24000");
        WeakReference<Object> overworld = new WeakReference<>(test.overworld);
        test = null;
        // System.gc is only a request, so it is retried up to 50 times, 20 ms apart.
        for (int i = 0; i < 50 && overworld.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(overworld.get());
    }
}
