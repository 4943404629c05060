/*
 * Runs a mod's Fabric entrypoints and event listeners without the game. main loads the entrypoints
 * once and starts a server on a world folder. It then ticks on one scheduled thread every 50 ms.
 * Console lines are handed to that same thread and read only after each finishes, so listeners
 * never run at the same time. A "wait" line sleeps only the reading thread, so ticks go on
 * meanwhile.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.obdelio.ObdelioMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_289;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The start, standing in for Fabric Loader and Minecraft's game loop: it calls the entrypoints that
 * fabric.mod.json names (the agent has applied its mixins), runs one server and client at 20 ticks
 * a second and takes console lines (see README). Tests drive it through load, startServer, line and tick.
 */
public class Start {
    public static MinecraftServer server;
    public static CommandDispatcher<class_2168> dispatcher;
    private static class_3222 own;
    private static boolean loaded;

    private record Frame(class_4184 camera, class_4587 matrixStack) implements WorldRenderContext {
    }

    public static void main(String[] args) throws Exception {
        load();
        startServer(new File(args.length > 0 ? args[0] : "world"));
        ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
        loop.scheduleAtFixedRate(() -> {
            try {
                tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
                System.exit(1);
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String typed = line.trim();
            if (typed.startsWith("wait ")) Thread.sleep((long) (Double.parseDouble(typed.substring(5)) * 1000));
            else loop.submit(() -> line(typed)).get();
        }
        loop.submit(Start::stopServer).get();
        System.exit(0);
    }

    /** Creates the entrypoints, main then client; once a process. */
    public static void load() throws Exception {
        if (loaded) return;
        loaded = true;
        Objects.requireNonNull(class_1294.field_5904); // registers the vanilla effects
        JsonObject entrypoints = Agent.modJson().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** A server on that world folder: commands are registered, then SERVER_STARTED fires. */
    public static void startServer(File world) {
        server = new MinecraftServer(world);
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED));
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(l -> l.onServerStarted(server));
    }

    /** Every player leaves, then the saved data is written. */
    public static void stopServer() {
        new ArrayList<>(server.method_3760().method_14571()).forEach(Start::leave);
        try {
            server.method_30002().method_17983().save();
        } catch (IOException e) {
            System.out.println("could not save: " + e);
        }
    }

    /** One server tick (tasks, effects, END_SERVER_TICK), then one client tick and frame. */
    public static void tick() {
        // Server and client work run back to back on this one thread, unlike Minecraft, where the
        // integrated server ticks on a thread of its own apart from the client.
        server.runTasks();
        new ArrayList<>(server.method_30002().entities).forEach(class_1309::tickEffects);
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(server));
        class_310 client = class_310.method_1551();
        if (own != null) client.field_1724.pos = own.pos;
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
        class_289.draws.clear();
        if (client.field_1687 == null) return;
        // Exactly one frame is rendered per tick here, unlike Minecraft, where the frame rate is
        // not tied to the 20 tick rate. No frame fires while the client has no world.
        Frame frame = new Frame(new class_4184(client.field_1724.pos), new class_4587());
        WorldRenderEvents.LAST.listeners.forEach(l -> l.onLast(frame));
    }

    /** Runs one console line; a failure is printed. */
    public static void line(String line) {
        String[] w = line.trim().split(" +");
        class_310 client = class_310.method_1551();
        try {
            switch (w[0]) {
                case "join" -> join(w[1], at(w), w.length > 5 && w[5].equals("op"));
                case "mob" -> server.method_30002().entities.add(new class_1308(w[1], at(w)));
                case "tp" -> entity(w[1]).pos = at(w);
                case "kill" -> kill(entity(w[1]));
                case "leave" -> leave((class_3222) entity(w[1]));
                case "open" -> ((class_3222) entity(w[1])).field_7512 = "chest";
                case "effect" -> entity(w[1]).method_6092(new class_1293(effect(w[2]), (int) (Double.parseDouble(w[3]) * 20), 0, false, true, true));
                case "uneffect" -> System.out.println(entity(w[1]).method_6016(effect(w[2])) + ", left " + entity(w[1]).method_6026());
                case "milk" -> System.out.println(entity(w[1]).method_6012() + ", left " + entity(w[1]).method_6026());
                case "scroll" -> client.field_1729.method_1598(0, 0, Double.parseDouble(w[1]));
                case "f1" -> client.field_1690.field_1842 = true;
                case "status" -> status(client);
                default -> command(line.trim());
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private static class_243 at(String[] w) {
        return new class_243(Integer.parseInt(w[2]) + 0.5, Integer.parseInt(w[3]), Integer.parseInt(w[4]) + 0.5);
    }

    public static class_1309 entity(String name) {
        return server.method_30002().entities.stream().filter(e -> e.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + name));
    }

    private static class_1291 effect(String id) {
        String[] parts = id.split(":");
        return Objects.requireNonNull(class_7923.field_41174.get(new class_2960(parts[0], parts[1])), "no effect " + id);
    }

    /** The first player to join while the client has none is the client's own. */
    private static void join(String name, class_243 pos, boolean op) {
        class_3222 player = new class_3222(name, pos, op ? 4 : 0);
        server.method_3760().method_14571().add(player);
        server.method_30002().entities.add(player);
        class_310 client = class_310.method_1551();
        if (own == null) {
            own = player;
            client.field_1724 = new class_746(name, pos);
            client.field_1687 = new class_638(server.method_3760());
        }
        ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(new class_3244(player), null, server));
    }

    private static void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_3244(player), server));
        server.method_3760().method_14571().remove(player);
        server.method_30002().entities.remove(player);
        if (player != own) return;
        own = null;
        class_310 client = class_310.method_1551();
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_634(), client));
        client.field_1724 = null;
        client.field_1687 = null;
    }

    private static void kill(class_1309 entity) {
        // Death here only clears alive and fires AFTER_DEATH. A mob is removed at once rather than
        // after the death animation, as in Minecraft, and a dead player stays listed with no
        // respawn.
        entity.alive = false;
        ServerLivingEntityEvents.AFTER_DEATH.listeners.forEach(l -> l.afterDeath(entity, new class_1282()));
        if (!(entity instanceof class_3222)) server.method_30002().entities.remove(entity);
    }

    /** `<name> /<command>` is typed by that player, `/<command>` by the console (no entity, level 4). */
    private static void command(String line) {
        int slash = line.indexOf('/');
        class_3222 player = slash > 0 ? (class_3222) entity(line.substring(0, slash).trim()) : null;
        try {
            int result = dispatcher.execute(line.substring(slash + 1), new class_2168(server, player, player == null ? 4 : player.level));
            System.out.println("result: " + result);
        } catch (CommandSyntaxException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private static String names(Collection<UUID> uuids) {
        return uuids.stream().map(u -> server.method_30002().entities.stream().filter(e -> e.method_5667().equals(u))
                .map(e -> e.name).findFirst().orElse(u.toString())).sorted().collect(Collectors.joining(", ", "[", "]"));
    }

    /** The time stops are read from the mod, the one thing the host looks up by name. */
    @SuppressWarnings("unchecked")
    private static void status(class_310 client) throws ReflectiveOperationException {
        Class<?> manager = Class.forName("com.nordaza.timestop.TimeStopManager");
        for (Object stop : (List<Object>) manager.getMethod("getInstances").invoke(null)) {
            Class<?> type = stop.getClass();
            System.out.println("time stop: " + names(List.of((UUID) type.getField("activatorUUID").get(stop)))
                    + " at " + type.getField("center").get(stop) + " radius " + type.getField("radius").get(stop));
        }
        System.out.println("immune: " + names((Collection<UUID>) manager.getMethod("getPermanentImmune").invoke(null)));
        System.out.println("obdelio: " + names(ObdelioMod.activePlayers));
        for (class_1309 e : server.method_30002().entities) {
            System.out.println(e.name + " at " + e.pos + (e.method_5805() ? " alive" : " dead") + " health " + e.method_6032()
                    + " effects " + e.method_6026() + (e instanceof class_1308 mob ? " ai disabled " + mob.aiDisabled : "")
                    + (e instanceof class_3222 p ? " open " + p.field_7512 : ""));
        }
        System.out.println("client: hud hidden " + client.field_1690.field_1842 + ", slot " + client.field_1729.selectedSlot
                + ", spheres " + class_289.draws + ", particles " + (client.field_1687 == null ? "{}" : client.field_1687.particles));
        if (client.field_1687 != null) client.field_1687.particles.clear();
    }
}
