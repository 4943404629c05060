package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleTypes. */
public class class_2398 {
    public static final class_2394 field_17909 = () -> "flash";
}
