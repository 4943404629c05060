package net.minecraft;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's ClientWorld: the players it sees, and the particles added, counted by type. */
public class class_638 {
    private final class_3324 players;
    public final Map<String, Integer> particles = new TreeMap<>();

    public class_638(class_3324 players) {
        this.players = players;
    }

    public class_1657 method_18470(UUID uuid) {
        return players.method_14602(uuid);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.merge(particle.method_10293(), 1, Integer::sum);
    }
}
