package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Box: an axis-aligned box between two corners. */
public class class_238 {
    private final class_243 min;
    private final class_243 max;

    public class_238(class_243 a, class_243 b) {
        min = new class_243(Math.min(a.field_1352, b.field_1352), Math.min(a.field_1351, b.field_1351), Math.min(a.field_1350, b.field_1350));
        max = new class_243(Math.max(a.field_1352, b.field_1352), Math.max(a.field_1351, b.field_1351), Math.max(a.field_1350, b.field_1350));
    }

    /** Grown by the amount on every side. */
    public class_238 method_1014(double amount) {
        return new class_238(new class_243(min.field_1352 - amount, min.field_1351 - amount, min.field_1350 - amount),
                new class_243(max.field_1352 + amount, max.field_1351 + amount, max.field_1350 + amount));
    }

    /**
     * Points on the max faces count as inside here; Minecraft's Box.contains excludes them, so a
     * point at maxX is outside.
     */
    public boolean contains(class_243 p) {
        return p.field_1352 >= min.field_1352 && p.field_1352 <= max.field_1352 && p.field_1351 >= min.field_1351
                && p.field_1351 <= max.field_1351 && p.field_1350 >= min.field_1350 && p.field_1350 <= max.field_1350;
    }
}
