package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's PacketByteBuf: it carries the bytes written into it, read back in order. */
public class class_2540 {
    private ByteBuffer data;
    private int reader;

    public class_2540(byte[] bytes) {
        data = ByteBuffer.allocate(bytes.length).put(bytes);
    }

    private ByteBuffer room(int size) {
        if (data.remaining() < size) data = ByteBuffer.allocate(data.capacity() * 2 + size).put(data.flip());
        return data;
    }

    private int next(int size) {
        if (reader + size > data.position()) throw new IndexOutOfBoundsException("read past the written bytes");
        reader += size;
        return reader - size;
    }

    public byte[] bytes() {
        return Arrays.copyOf(data.array(), data.position());
    }

    public void writeBoolean(boolean value) {
        room(1).put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return data.get(next(1)) != 0;
    }

    public void writeDouble(double value) {
        room(8).putDouble(value);
    }

    public double readDouble() {
        return data.getDouble(next(8));
    }

    public void writeLong(long value) {
        room(8).putLong(value);
    }

    public long readLong() {
        return data.getLong(next(8));
    }

    public void method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /**
     * Writes three ints, twelve bytes; Minecraft packs the position into one long of eight bytes.
     */
    public void method_10807(class_2338 pos) {
        room(12).putInt(pos.method_10263()).putInt(pos.method_10264()).putInt(pos.method_10260());
    }

    public class_2338 method_10811() {
        return new class_2338(data.getInt(next(4)), data.getInt(next(4)), data.getInt(next(4)));
    }
}
