package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Stand-in for Fabric API's ServerPlayNetworking: a packet is printed, kept, and reaches the client when it is to the client's own player. */
public class ServerPlayNetworking {
    public record Sent(class_3222 to, class_2960 channel, byte[] bytes) {
    }

    public static final List<Sent> sent = new ArrayList<>();

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        byte[] bytes = buf.bytes();
        System.out.println("packet -> " + player.name + " " + channel + " " + HexFormat.of().formatHex(bytes));
        sent.add(new Sent(player, channel, bytes));
        ClientPlayNetworking.receive(player, channel, bytes);
    }
}
