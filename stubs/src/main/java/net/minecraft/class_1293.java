package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StatusEffectInstance: a type with ticks left and an amplifier. */
public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /** One tick: the update where the type says so, then a tick less; false once expired. */
    boolean tick(class_1309 entity) {
        if (duration > 0) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return class_7923.field_41174.getId(type) + " " + amplifier + " " + duration + "t";
    }
}
