/*
 * Sets up the mod: registers the chrono sphere effect, the server effect and afterimage handlers,
 * a per-tick call to TimeStopManager.tickInstances, the loading of saved immune UUIDs on start and
 * their resend to each joining player, and the timestop, timeadd and timeremove commands. timestop
 * builds an instance, broadcasts a TIME_STOP_SYNC start packet, plays a sound after the start
 * delay, and after DURATION_SECONDS removes the instance and broadcasts a matching end packet.
 * timeadd and timeremove update TimeStopSavedData, the manager and every player through
 * IMMUNE_SYNC packets.
 */
package com.nordaza.timestop;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.nordaza.timestop.effect.ChronoSphereEffect;

import java.util.Collection;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class TimeStopMod implements ModInitializer {
    public static final String MOD_ID = "timestop";
    /**
     * Six seconds, the same span as TimeStopInstance.DURATION_MS.
     */
    public static final int DURATION_SECONDS = 6;
    /**
     * Also the manager's fallback radius when no instance exists.
     */
    public static final double RADIUS = 10.0;
    public static final class_2960 TIME_STOP_SYNC = new class_2960(MOD_ID, "time_stop_sync");
    public static final class_2960 IMMUNE_SYNC = new class_2960(MOD_ID, "immune_sync");
    /**
     * Assigned once in onInitialize and null before that.
     */
    public static class_1291 CHRONO_SPHERE_EFFECT;
    public static final class_2960 CHRONO_SPHERE_ID = new class_2960(MOD_ID, "chrono_sphere");

    @Override
    public void onInitialize() {
        CHRONO_SPHERE_EFFECT = class_2378.method_10230(class_7923.field_41174, CHRONO_SPHERE_ID, new ChronoSphereEffect());
        
        TimeStopServerEffects.register();
        TimeStopAfterimageManager.register();

        // Drives expiry and mob release for all instances once per server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> TimeStopManager.tickInstances());

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            TimeStopSavedData data = TimeStopSavedData.get(server);
            // Loads the persisted immunity into the manager at startup.
            TimeStopManager.setPermanentImmune(data.getImmunePlayers());
            System.out.println("[TimeStop] Loaded " + data.getImmunePlayers().size() + " immune players");
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            TimeStopSavedData data = TimeStopSavedData.get(server);
            // One IMMUNE_SYNC packet per saved UUID, each holding a true flag and then the UUID,
            // sent only to the joining player.
            for (UUID uuid : data.getImmunePlayers()) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeBoolean(true);
                buf.method_10797(uuid);
                ServerPlayNetworking.send(player, IMMUNE_SYNC, buf);
            }
            // Re-reads the saved set on each join, replacing the manager's set.
            TimeStopManager.setPermanentImmune(data.getImmunePlayers());
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("timestop")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        startTimeStop(context.getSource());
                        return 1;
                    }));

            dispatcher.register(class_2170.method_9247("timeadd")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("targets", class_2186.method_9306())
                            .executes(this::addImmune)));

            dispatcher.register(class_2170.method_9247("timeremove")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("targets", class_2186.method_9306())
                            .executes(this::removeImmune)));
        });
    }

    private int addImmune(CommandContext<class_2168> context) throws CommandSyntaxException {
        // The return value is the number of resolved targets.
        Collection<? extends class_1297> entities = class_2186.method_9317(context, "targets");
        int count = entities.size();
        MinecraftServer server = context.getSource().method_9211();
        TimeStopSavedData data = TimeStopSavedData.get(server);

        for (class_1297 entity : entities) {
            UUID uuid = entity.method_5667();
            // Saves the immunity to TimeStopSavedData and applies it in the manager, which also
            // releases that entity if it is in the frozen set.
            data.addImmune(uuid);
            TimeStopManager.addPermanentImmune(uuid);

            class_2540 buf = PacketByteBufs.create();
            // IMMUNE_SYNC layout: true for add or false for remove, followed by the UUID.
            buf.writeBoolean(true);
            buf.method_10797(uuid);
            for (class_3222 player : server.method_3760().method_14571()) {
                ServerPlayNetworking.send(player, IMMUNE_SYNC, buf);
            }
        }
        return count;
    }

    private int removeImmune(CommandContext<class_2168> context) throws CommandSyntaxException {
        Collection<? extends class_1297> entities = class_2186.method_9317(context, "targets");
        int count = entities.size();
        MinecraftServer server = context.getSource().method_9211();
        TimeStopSavedData data = TimeStopSavedData.get(server);

        for (class_1297 entity : entities) {
            UUID uuid = entity.method_5667();
            data.removeImmune(uuid);
            // Removing permanent immunity does not refreeze the entity; a later freezeMob call can
            // freeze it again.
            TimeStopManager.removePermanentImmune(uuid);

            class_2540 buf = PacketByteBufs.create();
            buf.writeBoolean(false);
            buf.method_10797(uuid);
            for (class_3222 player : server.method_3760().method_14571()) {
                ServerPlayNetworking.send(player, IMMUNE_SYNC, buf);
            }
        }
        return count;
    }

    private void startTimeStop(class_2168 source) {
        // Runs only when method_9228 is a class_3222; any other source gets no time stop and no
        // message, yet the command still returns 1.
        if (!(source.method_9228() instanceof class_3222 activator)) return;

        TimeStopInstance instance = TimeStopManager.startTimeStop(
                activator.method_5667(),
                activator.method_24515(),
                RADIUS
        );

        // Sleeping off the server thread and then scheduling through execute delays the sound by
        // START_DELAY_MS, while the world is still touched only on the server thread.
        new Thread(() -> {
            try { Thread.sleep(TimeStopInstance.START_DELAY_MS); } catch (InterruptedException e) { e.printStackTrace(); }
            source.method_9211().execute(() -> {
                for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                    // Only players whose method_5739 value to the activator is at most 50 get the
                    // sound.
                    if (player.method_5739(activator) <= 50f) {
                        player.method_17356(class_3414.method_47908(new class_2960("nordaza", "timestop")), class_3419.field_15250, 0.4f, 1.0f);
                    }
                }
            });
        }).start();

        // Start packet layout: flag true, centre, radius, activator UUID, startTime; syncRemove
        // writes the same fields after a false flag.
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(true);
        buf.method_10807(instance.center);
        buf.writeDouble(instance.radius);
        buf.method_10797(instance.activatorUUID);
        buf.writeLong(instance.startTime);
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, TIME_STOP_SYNC, buf);
        }

        // Waits the full duration off the server thread, then removes and syncs on the server
        // thread; if tickInstances has already dropped the expired instance, removeInstance
        // changes nothing but the end packet is still sent.
        new Thread(() -> {
            // If the sleep is interrupted, the stack trace is printed and the removal runs early.
            try { Thread.sleep(DURATION_SECONDS * 1000L); } catch (InterruptedException e) { e.printStackTrace(); }
            source.method_9211().execute(() -> {
                TimeStopManager.removeInstance(instance);
                syncRemove(instance, source);
            });
        }).start();
    }

    private void syncRemove(TimeStopInstance instance, class_2168 source) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(false);
        buf.method_10807(instance.center);
        buf.writeDouble(instance.radius);
        buf.method_10797(instance.activatorUUID);
        buf.writeLong(instance.startTime);
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, TIME_STOP_SYNC, buf);
        }
    }
}
