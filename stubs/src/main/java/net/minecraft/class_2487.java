package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's NbtCompound: named elements. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /**
     * Minecraft stores a UUID as a four-int array, also type 11; here it stays one object.
     */
    private record Uuid(UUID value) implements class_2520 {
        public byte getType() {
            return 11;
        }
    }

    public void method_25927(String key, UUID uuid) {
        entries.put(key, new Uuid(uuid));
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        return element != null && element.getType() == type;
    }

    /** The list under key when its elements have that type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && list.stream().allMatch(e -> e.getType() == type)) return list;
        return new class_2499();
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Uuid;
    }

    public UUID method_25926(String key) {
        return ((Uuid) entries.get(key)).value();
    }

    @Override
    public byte getType() {
        return 10;
    }
}
