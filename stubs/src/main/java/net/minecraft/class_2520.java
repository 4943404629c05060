package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

/** Stand-in for Minecraft 1.20.1's NbtElement: a typed value that writes itself. */
public interface class_2520 {
    byte getType();

    void write(DataOutput out) throws IOException;
}
