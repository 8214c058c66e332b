package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in (stubs/) for Brigadier's builders and the nodes they build, in one: a literal word when the type is
 * null, else an argument parsed by the type.
 */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    /** A source that fails the requirement doesn't see this branch. */
    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Runs words[i..] below this node: the first child the source sees and that takes word i goes on. */
    public int run(String line, String[] words, int i, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException refused = new CommandSyntaxException("Unknown or incomplete command: " + line);
        if (i == words.length) {
            if (command == null) {
                throw refused;
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(words[i])) {
                    return child.run(line, words, i + 1, source, arguments);
                }
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(words[i]));
            } catch (CommandSyntaxException e) {
                refused = e;
                continue;
            }
            return child.run(line, words, i + 1, source, arguments);
        }
        throw refused;
    }
}
