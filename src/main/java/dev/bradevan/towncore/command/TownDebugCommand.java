/*
 * Registers the /rentown command tree and runs its three branches. Each branch reads the command
 * source's level and forwards to BradevanTownAPI instead of touching town data directly. The
 * status branch is open to everyone, while the other two require permission level 2. Each handler
 * returns 1 on success and 0 when input is rejected after parsing, following the usual Brigadier
 * success-count convention.
 */
package dev.bradevan.towncore.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.bradevan.towncore.api.ActivityCategory;
import dev.bradevan.towncore.api.BradevanTownAPI;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * Debug commands:
 * <ul>
 *   <li>{@code /rentown status} — show current scores and tier for the
 *       current world (usable by anyone).</li>
 *   <li>{@code /rentown addeconomy <amount> <category> <subkey>} —
 *       manually add economy points (admin only).</li>
 *   <li>{@code /rentown selectbranch <branchId>} — admin only.</li>
 * </ul>
 */
public final class TownDebugCommand {

    private TownDebugCommand() {}

    /**
     * Called from the register-commands event. The integer(0) bound makes Brigadier reject a
     * negative amount before runAddEconomy runs. The word() arguments take a single token, so a
     * category or sub key cannot contain spaces. Because the arguments nest, all three are
     * required before addeconomy executes.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("rentown")
                        .then(Commands.literal("status")
                                .executes(TownDebugCommand::runStatus))
                        .then(Commands.literal("addeconomy")
                                .requires(s -> s.hasPermission(2))
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("category", StringArgumentType.word())
                                                .then(Commands.argument("subkey", StringArgumentType.word())
                                                        .executes(TownDebugCommand::runAddEconomy)))))
                        .then(Commands.literal("selectbranch")
                                .requires(s -> s.hasPermission(2))
                                .then(Commands.argument("branchId", StringArgumentType.word())
                                        .executes(TownDebugCommand::runSelectBranch)))
        );
    }

    private static int runStatus(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().getLevel();
        BradevanTownAPI.TownStatusSnapshot s = BradevanTownAPI.getStatus(level);
        // The branch argument is typed Object because it holds either a translated "none"
        // component, when no branch is selected, or the raw branch id string. Both are accepted as
        // translation arguments.
        Object branch = s.currentBranch() == null ? Component.translatable("command.renritowncore.branch_none") : s.currentBranch();
        // Passing false keeps this read-only report out of the operator broadcast, unlike the two
        // commands that change state.
        ctx.getSource().sendSuccess(
                () -> Component.translatable("command.renritowncore.status",
                        s.currentTierId(), branch,
                        s.economyScore(), s.diversityScore(), s.continuityDays()),
                false
        );
        return 1;
    }

    private static int runAddEconomy(CommandContext<CommandSourceStack> ctx) {
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String categoryRaw = StringArgumentType.getString(ctx, "category");
        String subKey = StringArgumentType.getString(ctx, "subkey");
        ServerLevel level = ctx.getSource().getLevel();

        ActivityCategory category;
        try {
            // Locale.ROOT upper-cases the same way on every server locale, so "diner_menu" maps to
            // DINER_MENU everywhere. A name matching no constant throws and is reported below.
            category = ActivityCategory.valueOf(categoryRaw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            ctx.getSource().sendFailure(Component.translatable("command.renritowncore.unknown_category", categoryRaw));
            // Returning before the report means a bad category leaves town state untouched.
            return 0;
        }

        BradevanTownAPI.reportEconomyActivity(level, amount, category, subKey);

        // Passing true also broadcasts the change to other operators, since this alters the score.
        ctx.getSource().sendSuccess(
                () -> Component.translatable("command.renritowncore.added", amount, category.name(), subKey),
                true
        );
        return 1;
    }

    private static int runSelectBranch(CommandContext<CommandSourceStack> ctx) {
        // The id is forwarded exactly as typed, and no check is made here.
        String branchId = StringArgumentType.getString(ctx, "branchId");
        ServerLevel level = ctx.getSource().getLevel();
        BradevanTownAPI.selectBranch(level, branchId);
        ctx.getSource().sendSuccess(
                () -> Component.translatable("command.renritowncore.branch_selected", branchId),
                true
        );
        return 1;
    }
}
