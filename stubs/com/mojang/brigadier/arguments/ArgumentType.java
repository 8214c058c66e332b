package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in (stubs/) for Brigadier's argument type: parses one word of a command line. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
