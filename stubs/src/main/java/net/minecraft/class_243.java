package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Vec3d. */
public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    /** The centre of the block. */
    public static class_243 method_24953(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    /**
     * Prints x y z; Minecraft's Vec3d prints (x, y, z).
     */
    @Override
    public String toString() {
        return field_1352 + " " + field_1351 + " " + field_1350;
    }
}
