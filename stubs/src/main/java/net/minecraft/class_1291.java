package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffect (an effect type): its update runs where method_5552 says. */
public class class_1291 {
    public class_1291(class_4081 category, int colour) {
    }

    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    public void method_5572(class_1309 entity, int amplifier) {
    }
}
