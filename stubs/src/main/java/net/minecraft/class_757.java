package net.minecraft;

/** Stand-in for Minecraft 1.20.1's GameRenderer: shaders are named, not compiled. */
public class class_757 {
    public static Object method_34540() {
        return "position_color";
    }
}
