package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Mouse: the wheel moves the selected hotbar slot (0-8). */
public class class_312 {
    public int selectedSlot;

    public void method_1598(long window, double horizontal, double vertical) {
        selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(vertical), 9);
    }
}
