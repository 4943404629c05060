/*
 * Applies time-stop consequences on the server at the end of each tick while any instance is
 * active. Every non-immune living entity inside a sphere gets a fresh two-tick chrono effect. Each
 * activator standing inside its own sphere gets a two-tick effect at amplifier 2. Non-immune
 * players inside any sphere have method_7346 called whenever their field_7512 differs from
 * field_7498. Because each effect lasts two ticks and is renewed every tick, it lapses shortly
 * after a target leaves or the instance ends.
 */
package com.nordaza.timestop;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class TimeStopServerEffects {
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // This guard skips all three passes, so no per-player or per-entity work happens
            // between time stops.
            if (!TimeStopManager.hasAnyActive()) return;

            applyChronoEffectToAll(server);
            applySpeedToActivators(server);

            for (class_3222 player : server.method_3760().method_14571()) {
                if (TimeStopManager.isImmune(player.method_5667())) continue;
                
                if (TimeStopManager.isInAnyRadius(player.method_24515())) {
                    if (player.field_7512 != player.field_7498) {
                        player.method_7346();
                    }
                }
            }
        });
    }

    private static void applyChronoEffectToAll(MinecraftServer server) {
        Set<UUID> affected = new HashSet<>();
        for (TimeStopInstance inst : TimeStopManager.getInstances()) {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (TimeStopManager.isImmune(player.method_5667())) continue;

                if (inst.isInRadius(player.method_24515())) {
                    // Players get the effect here and are skipped in the entity loop below, so
                    // each is handled once per instance.
                    player.method_6092(new class_1293(TimeStopMod.CHRONO_SPHERE_EFFECT, 2, 0, true, false, false));
                    affected.add(player.method_5667());
                }
            }

            class_243 center = class_243.method_24953(inst.center);
            // The query box is a cube of half-width radius around the center. isInRadius then
            // trims it to the sphere's actual shape, so entities in the cube's corners are left
            // out.
            class_238 area = new class_238(center, center).method_1014(inst.radius);
            for (class_1309 entity : server.method_30002().method_18467(class_1309.class, area)) {
                if (entity instanceof class_3222 || TimeStopManager.isImmune(entity.method_5667())) continue;

                if (inst.isInRadius(entity.method_24515())) {
                    entity.method_6092(new class_1293(TimeStopMod.CHRONO_SPHERE_EFFECT, 2, 0, true, false, false));
                }
            }
        }
    }

    private static void applySpeedToActivators(MinecraftServer server) {
        for (TimeStopInstance inst : TimeStopManager.getInstances()) {
            // An activator who is not found by UUID gets nothing. Immunity is not checked in this
            // pass.
            class_3222 activator = server.method_3760().method_14602(inst.activatorUUID);
            if (activator != null && inst.isInRadius(activator.method_24515())) {
                activator.method_6092(new class_1293(class_1294.field_5904, 2, 2, true, false, false));
            }
        }
    }
}
