/*
 * Client entry point that sets up rendering and effects, then keeps a local copy of time-stop
 * state in step with the server. Two packet receivers read their fields on the networking thread
 * and pass the changes to the client thread through client.execute. There they update the instance
 * list and permanent-immune set in TimeStopManager, which the renderer and mixins read. A
 * disconnect clears the list and unfreezes everything, so no state carries into the next session.
 */
package com.nordaza.timestop;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class TimeStopModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TimeStopRenderer.register();
        TimeStopEffects.register();

        // Handle sync from server (State + Center + Radius + ActivatorUUID + StartTime)
        ClientPlayNetworking.registerGlobalReceiver(TimeStopMod.TIME_STOP_SYNC, (client, handler, buf, responseSender) -> {
            // Fields must be read in exactly the order the server writes them: boolean, center,
            // double radius, UUID, long start time. Any mismatch shifts every read that follows.
            boolean active = buf.readBoolean();
            class_2338 center = buf.method_10811();
            double radius = buf.readDouble();
            UUID activatorUUID = buf.method_10790();
            long startTime = buf.readLong();

            client.execute(() -> {
                if (active) {
                    // An instance is identified by its start time plus activator UUID. A repeated
                    // activation packet for the same pair is ignored, and a deactivation removes
                    // only instances with that exact pair.
                    TimeStopInstance inst = new TimeStopInstance(activatorUUID, center, radius, startTime, System.currentTimeMillis());
                    // Avoid duplicates
                    if (TimeStopManager.getInstances().stream().noneMatch(other -> other.matches(startTime, activatorUUID))) {
                        TimeStopManager.getInstances().add(inst);
                    }
                } else {
                    TimeStopManager.getInstances().removeIf(other -> other.startTime == startTime && other.activatorUUID.equals(activatorUUID));
                }
                
                // Make the HUD visible again for players who are not immune
                class_310 mc = class_310.method_1551();
                // This check runs after both activation and removal packets, so a non-immune
                // player whose flag was set gets it cleared on every sync.
                if (mc.field_1724 != null && !TimeStopManager.isImmune(mc.field_1724.method_5667())
                        && mc.field_1690.field_1842) {
                    mc.field_1690.field_1842 = false;
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TimeStopMod.IMMUNE_SYNC, (client, handler, buf, responseSender) -> {
            boolean add = buf.readBoolean();
            UUID uuid = buf.method_10790();
            client.execute(() -> {
                if (add) {
                    TimeStopManager.addPermanentImmune(uuid);
                } else {
                    TimeStopManager.removePermanentImmune(uuid);
                }
            });
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            TimeStopManager.getInstances().clear();
            TimeStopManager.unfreezeAll();
        });
    }
}
