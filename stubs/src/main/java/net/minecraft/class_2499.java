package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/** Stand-in for Minecraft 1.20.1's NbtList. */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(size());
        for (class_2520 element : this) {
            out.writeByte(element.getType());
            element.write(out);
        }
    }
}
