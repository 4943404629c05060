package com.nordaza.timestop.effect;

import com.nordaza.timestop.TimeStopManager;

import net.minecraft.class_1291;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class ChronoSphereEffect extends class_1291 {
    public ChronoSphereEffect() {
        super(class_4081.field_18273, 0x800080);
    }

    /**
     * Returns true for every duration and amplifier.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    /**
     * A mob under the effect is frozen while it stands in a sphere.
     */
    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (entity instanceof class_1308 mob) TimeStopManager.freezeMob(mob);
    }
}
