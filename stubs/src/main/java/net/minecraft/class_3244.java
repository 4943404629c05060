package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler: one player's connection. */
public record class_3244(class_3222 method_32311) {
}
