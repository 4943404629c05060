package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleEffect: a particle type, by name. */
public interface class_2394 {
    String method_10293();
}
