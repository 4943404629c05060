package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft 1.20.1's DustParticleEffect: coloured dust. */
public record class_2390(Vector3f colour, float scale) implements class_2394 {
    @Override
    public String method_10293() {
        return "dust";
    }
}
