package com.nordaza.timestop.effect;

import net.minecraft.class_1291;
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
}
