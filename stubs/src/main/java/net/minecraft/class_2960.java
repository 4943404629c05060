package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Identifier: `namespace:path`, equal by value. */
public record class_2960(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
