package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft 1.20.1's BufferBuilder: counts the vertices, keeps the colour and the farthest vertex from the origin. */
public class class_287 {
    public record Draw(int vertices, float red, float green, float blue, float alpha, double radius) {
    }

    private int vertices;
    private float red, green, blue, alpha;
    private double radius;

    public class_287 method_1328(class_293.class_5596 mode, class_293 format) {
        vertices = 0;
        radius = red = green = blue = alpha = 0;
        return this;
    }

    /**
     * Ignores the matrix; Minecraft transforms the vertex by it before storing.
     */
    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices++;
        radius = Math.max(radius, Math.sqrt(x * x + y * y + z * z));
        return this;
    }

    /**
     * Only the last colour is kept; Minecraft stores one per vertex.
     */
    public class_287 method_22915(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public class_287 method_1344() {
        return this;
    }

    Draw end() {
        return new Draw(vertices, red, green, blue, alpha, radius);
    }
}
