/*
 * Checks the /rentown debug command and the public API: status output, economy and branch changes,
 * argument errors, the permission gate, and that each level keeps its own town.
 */
package dev.bradevan.towncore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.bradevan.towncore.api.ActivityCategory;
import dev.bradevan.towncore.api.BradevanTownAPI;
import dev.bradevan.towncore.data.TownTierRegistry;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TownDebugCommandTest {
    @TempDir
    Path world;

    @Test
    void modLoadsWithItsListenersAndStatusShowsTheTown() throws IOException {
        TestServer test = new TestServer(world);
        // The reload listener loaded the shipped tiers; the command listener registered /rentown.
        assertEquals(2, TownTierRegistry.getAllOrdered().size());
        // A fresh world starts at the root village tier with zero scores.
        assertEquals(List.of("Tier: renritowncore:tier_0_village, branch: none, economy: 0, diversity: 0, continuity: 0 days"),
            TestServer.starting(test.console("rentown status"), "Tier:"));
    }

    @Test
    void addEconomyAddsUpAndCountsKinds() throws IOException {
        // printed.get(0) is the server's Done line, so the six commands' replies follow at indexes
        // 1 to 6.
        List<String> printed = new TestServer(world).console(
            "rentown addeconomy 40 Diner_Menu curry",
            "rentown addeconomy 2 diner_menu curry",
            "rentown addeconomy 3 inn_lodging curry",
            "rentown addeconomy 7 bogus tea",
            "rentown addeconomy -1 other tea",
            "rentown status");
        // The category is matched without regard to case and echoed in upper case.
        assertEquals("Added 40 economy points (DINER_MENU, curry)", printed.get(1));
        assertEquals("Unknown category: bogus", printed.get(4));
        // The -1 is refused by the argument's minimum of 0 before the command runs.
        assertEquals("Integer must not be less than 0, found -1", printed.get(5));
        // 45 = 40 + 2 + 3; the two refused lines add nothing, and diversity counts categories, so
        // curry under two categories gives 2.
        assertEquals("Tier: renritowncore:tier_0_village, branch: none, economy: 45, diversity: 2, continuity: 0 days",
            printed.get(6));
    }

    @Test
    void selectBranchShowsInStatus() throws IOException {
        List<String> printed = new TestServer(world).console("rentown selectbranch merchant", "rentown status");
        assertEquals("Branch selected: merchant", printed.get(1));
        assertEquals("Tier: renritowncore:tier_0_village, branch: merchant, economy: 0, diversity: 0, continuity: 0 days",
            printed.get(2));
    }

    @Test
    void sourceBelowLevelTwoRunsOnlyStatus() throws IOException {
        TestServer test = new TestServer(world);
        // A level 0 source: status returns 1, while the two changing subcommands are refused with
        // 0.
        CommandSourceStack player = new CommandSourceStack(test.overworld, 0);
        assertEquals(1, test.server.runCommand(player, "rentown status"));
        assertEquals(0, test.server.runCommand(player, "rentown addeconomy 5 other tea"));
        assertEquals(0, test.server.runCommand(player, "rentown selectbranch merchant"));
        // Nothing changed, so the refused commands never reached the town.
        assertEquals(new BradevanTownAPI.TownStatusSnapshot(0, 0, 0, BradevanTownAPI.ROOT_TIER_ID, null),
            BradevanTownAPI.getStatus(test.overworld));
        // An empty console run adds no commands; the output stream still holds the refusal
        // runCommand printed, and the first Unknown line is the addeconomy one.
        assertEquals("Unknown or incomplete command: rentown addeconomy 5 other tea",
            TestServer.starting(test.console(), "Unknown").get(0));
    }

    @Test
    void apiReportsAndReadsTheLevelsTown() throws IOException {
        TestServer test = new TestServer(world);
        // Reported on the nether only; the overworld's branch stays null below.
        BradevanTownAPI.reportEconomyActivity(test.nether, 12, ActivityCategory.SLOT_PLAY, "reels");
        BradevanTownAPI.selectBranch(test.nether, "casino");
        assertEquals(new BradevanTownAPI.TownStatusSnapshot(12, 1, 0, BradevanTownAPI.ROOT_TIER_ID, "casino"),
            BradevanTownAPI.getStatus(test.nether));
        // The root tier has order 0.
        assertEquals(0, BradevanTownAPI.getTierOrder(test.nether));
        assertNull(BradevanTownAPI.getStatus(test.overworld).currentBranch());
    }
}
