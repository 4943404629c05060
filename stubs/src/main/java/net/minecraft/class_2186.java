package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's EntityArgumentType: one or more entities, named by a player or mob name. */
public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9306() {
        return new class_2186();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        // Matches only the overworld's living entities by exact name; Minecraft also accepts
        // selectors such as @e and UUIDs.
        List<class_1309> found = context.getSource().method_9211().method_30002().entities.stream().filter(e -> e.name.equals(target)).toList();
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }
}
