package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CommandRegistryAccess, handed to command registration. */
public class class_7157 {
}
