package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

/** Stand-in for Fabric API's ClientPlayNetworking: receivers by channel. */
public class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> receivers = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return receivers.putIfAbsent(channel, handler) == null;
    }

    /** A packet to the client's own player reaches its receiver, called off the client loop. */
    public static void receive(class_3222 to, class_2960 channel, byte[] bytes) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(to.method_5667()) && receivers.containsKey(channel)) {
            // The response sender is null here, though Fabric API passes a real sender, and
            // delivery happens inside the server's send call.
            receivers.get(channel).receive(client, new class_634(), new class_2540(bytes), null);
        }
    }
}
