package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DamageSource, handed to AFTER_DEATH. */
public class class_1282 {
}
