package net.minecraft.server;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

/** Stand-in for Minecraft 1.20.1's server: its players, its one world and the tasks for its loop. */
public class MinecraftServer {
    private final class_3324 players = new class_3324();
    private final class_3218 overworld;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(File worldFolder) {
        overworld = new class_3218(worldFolder);
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    /** Runs the task on the game loop. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
