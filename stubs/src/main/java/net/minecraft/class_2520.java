package net.minecraft;

import java.io.Serializable;

/** Stand-in for Minecraft 1.20.1's NbtElement: a typed value (9 list, 10 compound, 11 UUID). */
public interface class_2520 extends Serializable {
    byte getType();
}
