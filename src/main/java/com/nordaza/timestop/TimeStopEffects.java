/*
 * Client-side, once per client tick, over every known time-stop instance: once an instance's
 * animation progress turns positive it sends a one-off burst of ten particles at the activator,
 * and while progress exceeds 0.1 it scatters 50 dust particles through a ball whose radius grows
 * and shrinks with that progress. It reads TimeStopManager's instance list and
 * TimeStopInstance.getAnimationProgress, so the visuals follow the 6-second timeline defined
 * there.
 */
package com.nordaza.timestop;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class TimeStopEffects {
    private static final Random RANDOM = new Random();
    /**
     * Shared by all instances and reset only when the list is empty, so with overlapping time
     * stops the burst appears for the first one only, until every instance is gone.
     */
    private static boolean flashSpawned = false;
    private static final class_2390 PURPLE_DUST = new class_2390(new Vector3f(0.5f, 0f, 0.5f), 2.0f);

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            List<TimeStopInstance> instances = TimeStopManager.getInstances();
            if (instances.isEmpty()) {
                flashSpawned = false;
                return;
            }

            class_638 level = client.field_1687;
            if (level == null) return;

            for (TimeStopInstance inst : instances) {
                class_1657 activator = level.method_18470(inst.activatorUUID);
                float progress = inst.getAnimationProgress();
                
                // Client-side shadow flash on activator
                if (!flashSpawned && progress > 0f && activator != null) {
                    flashSpawned = true;
                    class_243 pos = activator.method_19538();
                    // Feet y plus half of the activator's method_17682 value.
                    double cy = pos.field_1351 + activator.method_17682() * 0.5;
                    for (int i = 0; i < 10; i++) {
                        level.method_8406(class_2398.field_17909, pos.field_1352, cy, pos.field_1350, 0, 0, 0);
                    }
                }

                // Sphere particles
                if (progress > 0.1f) {
                    class_243 center = class_243.method_24953(inst.center);
                    // Scales with the animation, e.g. radius 10 at progress 0.5 gives a ball of
                    // radius 5.
                    double currentRadius = inst.radius * progress;
                    int count = 50;

                    for (int i = 0; i < count; i++) {
                        double theta = RANDOM.nextDouble() * 2 * Math.PI;
                        // acos(2u - 1) with a uniform theta makes directions uniform over the
                        // sphere; a uniform phi would bunch points at the poles.
                        double phi = Math.acos(2 * RANDOM.nextDouble() - 1);
                        // The cube root of a uniform sample spreads points evenly through the
                        // volume instead of crowding them near the centre.
                        double rr = currentRadius * Math.cbrt(RANDOM.nextDouble());

                        double x = center.field_1352 + rr * Math.sin(phi) * Math.cos(theta);
                        double y = center.field_1351 + rr * Math.cos(phi);
                        double z = center.field_1350 + rr * Math.sin(phi) * Math.sin(theta);

                        level.method_8406(PURPLE_DUST, x, y, z, 0, 0, 0);
                    }
                }
            }
        });
    }
}
