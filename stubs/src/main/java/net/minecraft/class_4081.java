package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffectCategory. */
public enum class_4081 {
    field_18273
}
