package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ServerPlayerEntity: a sound played to it is printed and kept. */
public class class_3222 extends class_1657 {
    public final int level;
    public final List<String> sounds = new ArrayList<>();

    public class_3222(String name, class_243 pos, int level) {
        super(name, pos);
        this.level = level;
    }

    public void method_7346() {
        field_7512 = field_7498;
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("sound -> " + name + " " + sound + " volume " + volume);
        sounds.add(sound.toString());
    }
}
