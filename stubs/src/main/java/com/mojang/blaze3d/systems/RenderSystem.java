package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** Stand-in for Minecraft 1.20.1's RenderSystem: the renderer is not rebuilt, so GL state changes do nothing. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void depthMask(boolean write) {
    }

    public static void setShader(Supplier<Object> shader) {
    }
}
