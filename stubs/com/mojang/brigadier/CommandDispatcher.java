/*
 * Runs and completes lines over a tree of builders. Unlike the library, which tries every fitting
 * child and keeps the best parse, this walk takes the first child, in registration order, whose
 * word parses up to a space or the end.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the host's command library: a tree of literal and argument nodes. A line runs the
 * command of the node where it ends; a node whose requirement fails for the source is as if absent.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(new StringReader(input), source, arguments);
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last, partly typed word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        List<String> suggestions = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = walk(new StringReader(input.substring(0, Math.max(start - 1, 0))), source, arguments);
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.getRequirement().test(source)) {
                    suggestions.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            // Nothing can follow a line that does not parse.
        }
        return CompletableFuture.completedFuture(new Suggestions(suggestions));
    }

    private ArgumentBuilder<S, ?> walk(StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            node = child(node, reader, source, arguments);
        }
        return node;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, StringReader reader, S source,
                                       Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            try {
                if (child.parse(reader, arguments) && reader.getCursor() > start
                        && (!reader.canRead() || reader.peek() == ' ')) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error != null ? error : new CommandSyntaxException(
                "Unknown or incomplete command at position " + start + ": " + reader.getString());
    }
}
