package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientPlayerEntity: the client's own player. */
public class class_746 extends class_1657 {
    public class_746(String name, class_243 pos) {
        super(name, pos);
    }
}
