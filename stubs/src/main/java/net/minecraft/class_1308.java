package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MobEntity: a frozen mob (AI disabled) does not act. */
public class class_1308 extends class_1309 {
    public boolean aiDisabled;

    public class_1308(String name, class_243 pos) {
        super(name, pos);
    }

    public void method_5977(boolean disabled) {
        aiDisabled = disabled;
    }
}
