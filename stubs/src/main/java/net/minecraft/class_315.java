package net.minecraft;

/** Stand-in for Minecraft 1.20.1's GameOptions: whether the HUD is hidden (F1). */
public class class_315 {
    public boolean field_1842;
}
