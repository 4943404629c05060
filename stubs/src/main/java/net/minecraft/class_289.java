package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's Tessellator: a draw is recorded, not shown. */
public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    /** What each draw held, the host clearing it at each frame. */
    public static final List<class_287.Draw> draws = new ArrayList<>();
    private final class_287 buffer = new class_287();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    public void method_1350() {
        draws.add(buffer.end());
    }
}
