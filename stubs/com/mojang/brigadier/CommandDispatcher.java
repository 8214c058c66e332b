package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

/** Stand-in (stubs/) for Brigadier's dispatcher: a tree of commands that runs a line word by word. */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line (without its slash) as the source; a line the tree doesn't take throws. */
    public int execute(String line, S source) throws CommandSyntaxException {
        return root.run(line, line.split(" "), 0, source, new HashMap<>());
    }
}
