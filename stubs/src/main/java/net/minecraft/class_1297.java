package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's Entity: a named thing at a position; its UUID follows from its name. */
public class class_1297 {
    public final String name;
    public class_243 pos;
    public boolean alive = true;

    public class_1297(String name, class_243 pos) {
        this.name = name;
        this.pos = pos;
    }

    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_243 method_19538() {
        return pos;
    }

    /**
     * Always 1.8 here, whatever the entity; Minecraft's getHeight returns the height from the
     * entity's own dimensions.
     */
    public float method_17682() {
        return 1.8f;
    }

    public float method_5739(class_1297 other) {
        double dx = pos.field_1352 - other.pos.field_1352, dy = pos.field_1351 - other.pos.field_1351, dz = pos.field_1350 - other.pos.field_1350;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean method_5805() {
        return alive;
    }
}
