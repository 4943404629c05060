package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ServerWorld: its living entities and its saved data. */
public class class_3218 {
    public final List<class_1309> entities = new ArrayList<>();
    private final class_26 states;

    public class_3218(File folder) {
        states = new class_26(new File(folder, "data"));
    }

    public class_26 method_17983() {
        return states;
    }

    public <T extends class_1309> List<T> method_18467(Class<T> type, class_238 box) {
        // Tests only the entity's position point; Minecraft tests whether its bounding box
        // intersects the box.
        return entities.stream().filter(e -> type.isInstance(e) && e.method_5805() && box.contains(e.pos)).map(type::cast).toList();
    }
}
