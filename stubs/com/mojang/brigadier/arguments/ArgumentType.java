package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the host's command library: how an argument's text is read. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
