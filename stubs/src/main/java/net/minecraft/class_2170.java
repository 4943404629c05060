package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/** Stand-in for Minecraft 1.20.1's CommandManager: node builders for commands. */
public class class_2170 {
    /**
     * Only INTEGRATED here; Minecraft also defines ALL and DEDICATED.
     */
    public enum class_5364 {
        INTEGRATED
    }

    public static ArgumentBuilder<class_2168> method_9247(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }
}
