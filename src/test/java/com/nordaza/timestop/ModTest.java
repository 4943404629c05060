package com.nordaza.timestop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.obdelio.ObdelioMod;
import stubs.Start;

/** Runs the mod as the start joins it: a fresh server on a new world for each test. */
abstract class ModTest {
    @TempDir
    Path world;

    @BeforeEach
    void startServer() throws Exception {
        Start.load();
        Start.startServer(world.toFile());
        TimeStopManager.setActive(false);
        ObdelioMod.activePlayers.clear();
        ServerPlayNetworking.sent.clear();
        Start.tick();
    }

    @AfterEach
    void stopServer() {
        Start.tick();
        Start.stopServer();
    }

    static void run(String... lines) {
        for (String line : lines) Start.line(line);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) Start.tick();
    }

    static class_1309 get(String name) {
        return Start.entity(name);
    }

    static UUID uuid(String name) {
        return get(name).method_5667();
    }

    /** What that player's command returns. */
    static int as(String player, String command) throws CommandSyntaxException {
        return Start.dispatcher.execute(command, new class_2168(Start.server, get(player), ((class_3222) get(player)).level));
    }

    /** A time stop by that player at 0 64 0, started that many milliseconds ago. */
    static TimeStopInstance stop(String activator, long age) {
        TimeStopInstance instance = new TimeStopInstance(uuid(activator), new class_2338(0, 64, 0), 10, 0, System.currentTimeMillis() - age);
        TimeStopManager.getInstances().add(instance);
        return instance;
    }

    /** Asserts who was sent packets on the channel, in order; returns them to be read. */
    static List<class_2540> sent(class_2960 channel, String... to) {
        List<ServerPlayNetworking.Sent> sent = ServerPlayNetworking.sent.stream().filter(s -> s.channel().equals(channel)).toList();
        assertEquals(List.of(to), sent.stream().map(s -> s.to().name).toList());
        return sent.stream().map(s -> new class_2540(s.bytes())).toList();
    }
}
