/*
 * Checks a tier-up end to end: one TownTierUpEvent, titles, a sound and chat lines for each
 * player, and one firework in the overworld; and that a tier tied to a branch waits until that
 * branch is selected.
 */
package dev.bradevan.towncore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.bradevan.towncore.api.BradevanTownAPI;
import dev.bradevan.towncore.api.TownTierUpEvent;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TierUpTest {
    @TempDir
    Path world;

    @Test
    void townMovesUpAndEveryPlayerCelebrates() throws IOException {
        List<TownTierUpEvent> events = new ArrayList<>();
        // Registered before the server starts, so the event posted during the console run is
        // caught.
        NeoForge.EVENT_BUS.addListener(TownTierUpEvent.class, events::add);
        TestServer test = new TestServer(world);
        // Trace: 60 + 30 + 10 = 100 economy; four categories, since the 0-point other activity
        // still counts as a kind; two days pass with activity, giving a 2-day streak. The last
        // time add passes a third day.
        List<String> printed = test.console(
            "rentown addeconomy 60 diner_menu curry", "rentown addeconomy 30 inn_lodging room",
            "rentown addeconomy 10 quest_delivery letter", "time add 24000",
            "rentown addeconomy 0 other tea", "time add 24000", "rentown status", "time add 24000");

        // Only one event, even after the final day passes with the town already at tier 1.
        assertEquals(1, events.size());
        TownTierUpEvent event = events.get(0);
        assertEquals(test.overworld, event.getLevel());
        assertEquals(BradevanTownAPI.ROOT_TIER_ID, event.getPreviousTierId());
        assertEquals("renritowncore:tier_1_town", event.getNewTierId());
        assertNull(event.getCurrentBranch());
        assertEquals(List.of("market"), event.getUnlockedBuildings());
        assertEquals("Tier: renritowncore:tier_1_town, branch: none, economy: 100, diversity: 4, continuity: 2 days",
            TestServer.starting(printed, "Tier:").get(0));
        assertEquals(1, BradevanTownAPI.getTierOrder(test.overworld));

        // Both players, Ann in the overworld and Bob in the nether, get the same messages.
        for (ServerPlayer player : test.server.getPlayerList().getPlayers()) {
            assertEquals(List.of("ClientboundSetTitlesAnimationPacket[fadeIn=10, stay=70, fadeOut=20]",
                "ClientboundSetTitleTextPacket[text=Tier up: Town]",
                "ClientboundSetSubtitleTextPacket[text=Village → Town]",
                "sound minecraft:ui.toast.challenge_complete MASTER 0.8 1.0",
                "The town has grown into a Town!", "Unlocked: Market"), player.received);
        }
        // One block above Ann, who stands at 0.5 64 0.5.
        assertEquals("firework at 0.5 65.0 0.5: Fireworks[flightDuration=1, explosions=[LARGE_BALL colours [#F0C75A] "
            + "fade [#F5E9C9] trail true twinkle true]]", test.overworld.entities.get(0).toString());
        // The firework stays in the overworld; the nether gets none.
        assertEquals(List.of(1, 0), List.of(test.overworld.entities.size(), test.nether.entities.size()));
    }

    @Test
    void branchTierWaitsForItsBranch() throws IOException {
        TestServer.dataPack(world, "pack/town_tiers/port.json", """
            {"tier_id": "pack:port", "tier_order": 1, "parent_branch": "sea"}""");
        // port has no requirements and order 1, yet the first status still shows the village;
        // after selecting sea and one more activity it becomes pack:port with no day having
        // passed.
        List<String> printed = new TestServer(world).console(
            "rentown addeconomy 1 other tea", "rentown status",
            "rentown selectbranch sea", "rentown addeconomy 1 other tea", "rentown status");
        List<String> statuses = TestServer.starting(printed, "Tier:");
        assertEquals("Tier: renritowncore:tier_0_village, branch: none, economy: 1, diversity: 1, continuity: 0 days",
            statuses.get(0));
        assertEquals("Tier: pack:port, branch: sea, economy: 2, diversity: 1, continuity: 0 days", statuses.get(1));
    }
}
