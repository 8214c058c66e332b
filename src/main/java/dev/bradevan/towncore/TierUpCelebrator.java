/*
 * Turns each tier-up event into a celebration. The tier names are resolved once and three
 * translatable messages are built once, then every online player on the server, in any dimension,
 * gets the same title, subtitle, sound, chat summary and unlock lines. Only players standing in
 * the event's own level also get a firework, because the rocket entity is spawned into that level
 * at their position. A tier name falls back to the raw tier id when the registry has no matching
 * definition.
 */
package dev.bradevan.towncore;

import dev.bradevan.towncore.api.TownTierUpEvent;
import dev.bradevan.towncore.data.TownTierDefinition;
import dev.bradevan.towncore.data.TownTierRegistry;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Turns a {@link TownTierUpEvent} into a player-visible celebration for every
 * player on the server: a title + subtitle, a toast sound, a chat summary and
 * the list of newly unlocked building keys. Players in the event's level also
 * get a gold firework at their position.
 *
 * <p>Strings are pulled from translation keys, so they follow the
 * player's game language.
 */
@EventBusSubscriber(modid = BradevanTownCore.MODID)
public final class TierUpCelebrator {

    private TierUpCelebrator() {}

    /**
     * Runs once for each posted TownTierUpEvent; the class-level EventBusSubscriber annotation
     * registers it, so no manual listener call is needed.
     */
    @SubscribeEvent
    public static void onTierUp(TownTierUpEvent event) {
        ServerLevel level = event.getLevel();
        // The names are plain strings passed as format arguments, so only the surrounding
        // templates follow each player's language. A registry display name is shown exactly as the
        // definition returns it.
        String prevName = displayNameOf(event.getPreviousTierId());
        String newName = displayNameOf(event.getNewTierId());

        Component title = Component.translatable("celebration.renritowncore.title", newName);
        Component subtitle = Component.translatable(
                "celebration.renritowncore.subtitle", prevName, newName);
        Component chat = Component.translatable(
                "celebration.renritowncore.chat", newName);

        // The components built above are reused for every player. The list covers the whole
        // server, not just the event's level.
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            // 1. Title + subtitle ------------------------------------------------
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));

            // 2. Sound ----------------------------------------------------------
            player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 0.8f, 1.0f);

            // 3. Chat summary with unlock list ----------------------------------
            player.sendSystemMessage(chat);
            // Each key becomes its own chat line. For example, key "inn" yields the nested key
            // "unlock.renritowncore.inn", which the client translates inside the entry template.
            // An empty list sends nothing beyond the summary.
            List<String> unlocks = event.getUnlockedBuildings();
            if (!unlocks.isEmpty()) {
                for (String key : unlocks) {
                    Component unlockLine = Component.translatable(
                            "celebration.renritowncore.unlock_entry",
                            Component.translatable("unlock.renritowncore." + key)
                    );
                    player.sendSystemMessage(unlockLine);
                }
            }

            // 4. Firework above player ------------------------------------------
            if (player.level() == level) {
                launchGoldenFirework(level, player);
            }
        }
    }

    /**
     * Looks up the tier definition. An id that TownTierRegistry does not know comes back unchanged
     * as its own display name.
     */
    private static String displayNameOf(String tierId) {
        return TownTierRegistry.getById(tierId)
                .map(TownTierDefinition::displayName)
                .orElse(tierId);
    }

    /**
     * Builds a rocket with a single explosion and spawns it one block above the player's feet, at
     * the player's current X and Z.
     */
    private static void launchGoldenFirework(ServerLevel level, ServerPlayer player) {
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
        FireworkExplosion explosion = new FireworkExplosion(
                FireworkExplosion.Shape.LARGE_BALL,
                colorList(FastColor.ARGB32.color(0, 240, 199, 90)),    // goldenrod
                colorList(FastColor.ARGB32.color(0, 245, 233, 201)),   // pale gold
                true,   // trail
                true    // twinkle
        );
        // Flight duration 1 is the shortest standard rise before the burst.
        rocket.set(DataComponents.FIREWORKS, new Fireworks(1, List.of(explosion)));

        FireworkRocketEntity firework = new FireworkRocketEntity(
                level,
                player.getX(),
                player.getY() + 1.0,
                player.getZ(),
                rocket
        );
        level.addFreshEntity(firework);
    }

    /**
     * FireworkExplosion takes colour lists, so each single ARGB value is wrapped in a one-element
     * list.
     */
    private static IntList colorList(int single) {
        return IntList.of(single);
    }
}
