package net.minecraft;

/** Stand-in for Minecraft 1.20.1's VertexFormat and its DrawMode. */
public class class_293 {
    public enum class_5596 {
        field_27380
    }
}
