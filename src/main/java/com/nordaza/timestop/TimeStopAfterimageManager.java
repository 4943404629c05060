package com.nordaza.timestop;

import com.obdelio.ObdelioMod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

/**
 * Server-side bookkeeping. It adds an activator to ObdelioMod.activePlayers while they stand in
 * their own sphere, and it only ever removes entries that this class added itself.
 */
public class TimeStopAfterimageManager {
    // Track which players had afterimages enabled by TimeStop
    private static final Set<UUID> afterimagesFromTimeStop = new HashSet<>();

    public static void register() {
        // Monitor activators entering/leaving their own sphere
        // Only the activator gets afterimages, not all players inside the sphere
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Once no instance is left, every entry this class added is withdrawn in one pass.
            // Players enabled elsewhere are left untouched.
            if (!TimeStopManager.hasAnyActive()) {
                disableAll();
                return;
            }

            for (TimeStopInstance inst : TimeStopManager.getInstances()) {
                // Find the activator by UUID
                class_3222 activator = server.method_3760().method_14602(inst.activatorUUID);
                // An activator not found in the player list is skipped, so their entry stays until
                // disconnect, death or the last instance ending.
                if (activator == null) continue;
                
                UUID uuid = activator.method_5667();
                // Inside any of the activator's own spheres, so two instances of one activator agree.
                boolean insideOwnSphere = TimeStopManager.getInstances().stream()
                        .anyMatch(own -> own.isActivator(uuid) && own.isInRadius(activator.method_24515()));

                if (insideOwnSphere) {
                    // Activator is in their own sphere - enable afterimages
                    if (!ObdelioMod.activePlayers.contains(uuid)) {
                        ObdelioMod.activePlayers.add(uuid);
                        // Dropping the stored position means no stale position from an earlier run
                        // carries into the new afterimages.
                        ObdelioMod.lastPositions.remove(uuid);
                        afterimagesFromTimeStop.add(uuid);
                    }
                } else {
                    // Activator left their sphere - remove afterimages if we added them
                    if (afterimagesFromTimeStop.contains(uuid)) {
                        ObdelioMod.activePlayers.remove(uuid);
                        ObdelioMod.lastPositions.remove(uuid);
                        afterimagesFromTimeStop.remove(uuid);
                    }
                }
            }
        });

        // Cleanup on disconnect
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.method_32311().method_5667();
            ObdelioMod.activePlayers.remove(uuid);
            ObdelioMod.lastPositions.remove(uuid);
            afterimagesFromTimeStop.remove(uuid);
        });

        // Cleanup on death
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_3222 player) {
                UUID uuid = player.method_5667();
                ObdelioMod.activePlayers.remove(uuid);
                ObdelioMod.lastPositions.remove(uuid);
                afterimagesFromTimeStop.remove(uuid);
            }
        });
    }

    private static void disableAll() {
        // Remove only the activators we enabled afterimages for
        for (UUID uuid : new HashSet<>(afterimagesFromTimeStop)) {
            ObdelioMod.activePlayers.remove(uuid);
            ObdelioMod.lastPositions.remove(uuid);
        }
        afterimagesFromTimeStop.clear();
    }
}
