package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PlayerEntity: its inventory screen and the screen open now. */
public class class_1657 extends class_1309 {
    public final Object field_7498 = "inventory";
    public Object field_7512 = field_7498;

    public class_1657(String name, class_243 pos) {
        super(name, pos);
    }
}
