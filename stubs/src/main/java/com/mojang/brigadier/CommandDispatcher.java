package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's CommandDispatcher: parses a typed line word by word and runs its command. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** A node whose requirement the source fails is not seen. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> options = roots;
        ArgumentBuilder<S> node = null;
        // Unlike Brigadier, words are split on spaces, so a quoted argument cannot contain a
        // space, and the first fitting child wins rather than literals before arguments.
        for (String word : line.trim().split(" +")) {
            node = null;
            for (ArgumentBuilder<S> option : options) {
                if (option.requirement.test(source) && option.accepts(word, arguments)) {
                    node = option;
                    break;
                }
            }
            if (node == null) break;
            options = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
