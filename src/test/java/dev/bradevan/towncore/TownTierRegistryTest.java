/*
 * Checks tier loading from the mod's data and world data packs: order by tier_order, a pack file
 * replacing the shipped one at the same path, defaults for missing fields, skipping of bad files,
 * next-tier candidates and inclusive thresholds.
 */
package dev.bradevan.towncore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bradevan.towncore.data.TownTierDefinition;
import dev.bradevan.towncore.data.TownTierRegistry;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TownTierRegistryTest {
    private static final String VILLAGE = "renritowncore:tier_0_village";
    private static final String TOWN = "renritowncore:tier_1_town";

    @TempDir
    Path world;

    private static List<String> ids(List<TownTierDefinition> tiers) {
        return tiers.stream().map(TownTierDefinition::tierId).toList();
    }

    @Test
    void tiersOfTheModAndThePackLoadInOrder() throws IOException {
        // Same path as the shipped town tier; pack data loads after the mod's, so this file
        // replaces it and the name becomes Market Town.
        TestServer.dataPack(world, "renritowncore/town_tiers/tier_1_town.json",
            "{\"tier_id\": \"renritowncore:tier_1_town\", \"display_name\": \"Market Town\", \"tier_order\": 1}");
        TestServer.dataPack(world, "pack/town_tiers/castle.json", """
            {"tier_id": "pack:castle", "display_name": "Castle", "tier_order": 3,
             "requirements": {"economy_score": 500, "diversity_score": 6, "continuity_days": 7},
             "unlocks": {"buildings": ["keep", "moat"], "visitor_pool": "pack:knights", "quest_pool": "pack:sieges"},
             "branch_options": ["north", "south"], "parent_branch": "north"}""");
        TestServer.dataPack(world, "pack/town_tiers/camp.json", "{\"tier_id\": \"pack:camp\", \"tier_order\": 2}");
        new TestServer(world);

        List<TownTierDefinition> tiers = TownTierRegistry.getAllOrdered();
        assertEquals(List.of(VILLAGE, TOWN, "pack:camp", "pack:castle"), ids(tiers));
        assertEquals("Market Town", tiers.get(1).displayName());
        // Missing fields: the display name falls back to the tier id, scores to 0, lists to empty,
        // pools to "" and the parent branch to null.
        assertEquals(new TownTierDefinition("pack:camp", "pack:camp", 2, 0, 0, 0, List.of(), "", "", List.of(), null),
            tiers.get(2));
        // Argument order: id, name, order, the economy, diversity and continuity needs, buildings,
        // visitor pool, quest pool, branch options, parent branch.
        assertEquals(new TownTierDefinition("pack:castle", "Castle", 3, 500, 6, 7, List.of("keep", "moat"),
            "pack:knights", "pack:sieges", List.of("north", "south"), "north"), tiers.get(3));
    }

    @Test
    void badFilesAreSkippedAndTheRestLoad() throws IOException {
        // Five bad files: a JSON array, cut-off JSON, no tier_id, no tier_order, and an id with
        // upper case and a space.
        TestServer.dataPack(world, "pack/town_tiers/array.json", "[1, 2]");
        TestServer.dataPack(world, "pack/town_tiers/broken.json", "{\"tier_id\": ");
        TestServer.dataPack(world, "pack/town_tiers/no_id.json", "{\"tier_order\": 2}");
        TestServer.dataPack(world, "pack/town_tiers/no_order.json", "{\"tier_id\": \"pack:a\"}");
        TestServer.dataPack(world, "pack/town_tiers/bad_id.json", "{\"tier_id\": \"Pack:Bad Id\", \"tier_order\": 2}");
        TestServer.dataPack(world, "pack/town_tiers/good.json", "{\"tier_id\": \"pack:good\", \"tier_order\": 2}");
        new TestServer(world);

        // Each bad file is dropped alone; pack:good and the shipped tiers still load.
        assertEquals(List.of(VILLAGE, TOWN, "pack:good"), ids(TownTierRegistry.getAllOrdered()));
    }

    @Test
    void nextCandidatesAreTheHigherOrders() throws IOException {
        // Same order as the shipped town.
        TestServer.dataPack(world, "pack/town_tiers/also_one.json", "{\"tier_id\": \"pack:also_one\", \"tier_order\": 1}");
        TestServer.dataPack(world, "pack/town_tiers/two.json", "{\"tier_id\": \"pack:two\", \"tier_order\": 2}");
        new TestServer(world);

        // Only strictly higher orders follow TOWN, so also_one, at the same order 1, is left out.
        assertEquals(List.of("pack:two"), ids(TownTierRegistry.getNextCandidates(TOWN, null)));
        // An unknown current id gives all four loaded tiers, the village included.
        assertEquals(4, TownTierRegistry.getNextCandidates("pack:unknown", null).size());
    }

    @Test
    void satisfiedAtExactlyTheThresholds() {
        TownTierDefinition town = new TownTierDefinition(TOWN, "Town", 1, 100, 3, 2, List.of(), "", "", List.of(), null);
        // Thresholds are inclusive: exactly 100, 3 and 2 pass, and one day short fails.
        assertTrue(town.isSatisfiedBy(100, 3, 2));
        assertFalse(town.isSatisfiedBy(100, 3, 1));
    }
}
