package com.mojang.brigadier.exceptions;

/** Stand-in for the host's command library: a line that does not parse. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
