package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's LivingEntity: health and status effects, ticked once a server tick. */
public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health = 20;

    public class_1309(String name, class_243 pos) {
        super(name, pos);
    }

    /** Adds the effect, replacing one of the same type. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_1291 type) {
        return effects.remove(type) != null;
    }

    public boolean method_6012() {
        if (effects.isEmpty()) return false;
        effects.clear();
        return true;
    }

    public boolean method_6059(class_1291 type) {
        return effects.containsKey(type);
    }

    public class_1293 method_6112(class_1291 type) {
        return effects.get(type);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6063() {
        return 20;
    }

    /** Runs each effect's update and drops the expired ones itself. */
    public void tickEffects() {
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            if (!effect.tick(this)) effects.remove(effect.method_5579(), effect);
        }
    }
}
