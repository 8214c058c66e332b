package com.mojang.brigadier.exceptions;

/** Stand-in (stubs/) for Brigadier's syntax error: a command line the tree doesn't take. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
