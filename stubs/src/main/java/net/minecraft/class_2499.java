package net.minecraft;

import java.util.ArrayList;

/** Stand-in for Minecraft 1.20.1's NbtList. */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /**
     * A bad index throws here; Minecraft gives an empty compound.
     */
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public byte getType() {
        return 9;
    }
}
