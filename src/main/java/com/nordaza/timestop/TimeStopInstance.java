/*
 * Holds one time stop's activator, block centre, radius and start times, and derives its phase
 * from wall-clock milliseconds since clientStartTime: a 250 ms delay, 750 ms of growth, a hold,
 * 750 ms of shrinking, and expiry at 6000 ms. Managers and renderers poll these methods each tick;
 * no field changes after construction.
 */
package com.nordaza.timestop;

import java.util.UUID;

import net.minecraft.class_2338;

public class TimeStopInstance {
    public final UUID activatorUUID;
    public final class_2338 center;
    public final double radius;
    public final long startTime;
    /**
     * Kept apart from startTime so that a receiver can time the animation from its own clock,
     * while startTime and the activator UUID identify the instance in matches.
     */
    public final long clientStartTime;

    public static final long START_DELAY_MS = 250;
    public static final long ANIMATION_DURATION_MS = 750;
    public static final long DURATION_MS = 6000;

    public TimeStopInstance(UUID activatorUUID, class_2338 center, double radius, long startTime) {
        // Uses the current time as clientStartTime.
        this(activatorUUID, center, radius, startTime, System.currentTimeMillis());
    }

    public TimeStopInstance(UUID activatorUUID, class_2338 center, double radius, long startTime, long clientStartTime) {
        this.activatorUUID = activatorUUID;
        this.center = center;
        this.radius = radius;
        this.startTime = startTime;
        this.clientStartTime = clientStartTime;
    }

    public boolean isExpired() {
        return (System.currentTimeMillis() - this.clientStartTime) >= DURATION_MS;
    }

    public float getAnimationProgress() {
        long elapsed = System.currentTimeMillis() - this.clientStartTime;
        
        // Total animation timeline: 0.25s delay + 0.75s expand + 4.25s hold + 0.75s shrink = 6s
        if (elapsed < START_DELAY_MS) return 0f; // Delay before growing
        
        long animTime = elapsed - START_DELAY_MS;
        // Linear growth, e.g. elapsed 625 ms gives animTime 375 and progress 0.5.
        if (animTime <= ANIMATION_DURATION_MS) return animTime / (float) ANIMATION_DURATION_MS;
        
        // 6000 - 750 - 250 = 5000 ms of animTime before shrinking begins, i.e. at elapsed 5250 ms.
        long fullyExpandedTime = DURATION_MS - ANIMATION_DURATION_MS - START_DELAY_MS;
        if (animTime >= fullyExpandedTime) {
            long shrinkTime = animTime - fullyExpandedTime;
            if (shrinkTime >= ANIMATION_DURATION_MS) return 0f;
            // e.g. elapsed 5625 ms gives shrinkTime 375 and progress 0.5; at 6000 ms it reaches 0,
            // the same moment isExpired turns true.
            return 1.0f - (shrinkTime / (float) ANIMATION_DURATION_MS);
        }
        
        return 1.0f;
    }

    public boolean isAnimating() {
        long elapsed = System.currentTimeMillis() - this.clientStartTime;
        if (elapsed < START_DELAY_MS) return false;
        long animTime = elapsed - START_DELAY_MS;
        // True only during the growth phase, never while shrinking.
        return animTime > 0 && animTime < ANIMATION_DURATION_MS;
    }

    public boolean isInRadius(class_2338 pos) {
        double dx = pos.method_10263() - center.method_10263();
        double dy = pos.method_10264() - center.method_10264();
        double dz = pos.method_10260() - center.method_10260();
        // Works on integer block coordinates and includes the boundary: an offset of (6, 8, 0)
        // gives distance 10, which is inside a radius of 10.
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= radius;
    }

    public boolean isActivator(UUID uuid) {
        return uuid != null && uuid.equals(this.activatorUUID);
    }

    public boolean matches(long startTime, UUID activatorUUID) {
        // Compares startTime, not clientStartTime.
        return this.startTime == startTime && this.activatorUUID.equals(activatorUUID);
    }
}
