/*
 * Checks that a world's town data, saved when the console input ends, is read back by a second
 * server on the same folder, for the overworld and the nether alike.
 */
package dev.bradevan.towncore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.bradevan.towncore.api.ActivityCategory;
import dev.bradevan.towncore.api.BradevanTownAPI;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    Path world;

    @Test
    void townSurvivesARestart() throws IOException {
        // Needs 40 economy, so the 40 + 2 = 42 points below lift the town to pack:camp.
        TestServer.dataPack(world, "pack/town_tiers/camp.json", """
            {"tier_id": "pack:camp", "tier_order": 5, "requirements": {"economy_score": 40}}""");
        TestServer first = new TestServer(world);
        BradevanTownAPI.reportEconomyActivity(first.nether, 9, ActivityCategory.INN_LODGING, "room");
        String status = TestServer.starting(first.console(
            "rentown addeconomy 40 diner_menu curry", "time add 24000", "rentown addeconomy 2 slot_play reels",
            "rentown selectbranch farm", "rentown status"), "Tier:").get(0);
        assertEquals("Tier: pack:camp, branch: farm, economy: 42, diversity: 2, continuity: 1 days", status);

        // Same world folder, but a fresh server and fresh levels.
        TestServer second = new TestServer(world);
        List<String> printed = second.console("rentown status", "time add 24000", "rentown status");
        // Today's activity survived too: the next day extends the streak.
        assertEquals(List.of(status, status.replace("1 days", "2 days")), TestServer.starting(printed, "Tier:"));
        // The nether's own values: 9 points from one category, no streak though a day passed, the
        // root tier and no branch.
        assertEquals(new BradevanTownAPI.TownStatusSnapshot(9, 1, 0, BradevanTownAPI.ROOT_TIER_ID, null),
            BradevanTownAPI.getStatus(second.nether));
    }
}
