/*
 * Checks TimeStopInstance's timing and reach with instances at 0 64 0, radius 10, whose start time
 * lies the given number of milliseconds in the past.
 */
package com.nordaza.timestop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class TimeStopInstanceTest {
    /**
     * Ages are measured against the wall clock, so a few milliseconds may pass before the
     * assertion; values in mid-animation are checked with a 0.01 tolerance.
     */
    static TimeStopInstance aged(long age) {
        return new TimeStopInstance(UUID.randomUUID(), new class_2338(0, 64, 0), 10, 0, System.currentTimeMillis() - age);
    }

    @Test
    void progressDelaysGrowsHoldsAndShrinks() {
        assertEquals(0f, aged(100).getAnimationProgress());
        assertEquals(0.5f, aged(625).getAnimationProgress(), 0.01f);
        assertEquals(1f, aged(3000).getAnimationProgress());
        assertEquals(0.5f, aged(5625).getAnimationProgress(), 0.01f);
        assertEquals(0f, aged(6000).getAnimationProgress());
    }

    @Test
    void animatingOnlyWhileGrowingAndExpiredAtSixSeconds() {
        assertTrue(aged(625).isAnimating());
        assertFalse(aged(5625).isAnimating());
        assertFalse(aged(5900).isExpired());
        assertTrue(aged(6000).isExpired());
    }

    @Test
    void theRadiusBoundaryIsInside() {
        // 0 74 0 is exactly the radius of 10 away and counts as inside; 0 75 0 is 11 away.
        assertTrue(aged(0).isInRadius(new class_2338(0, 74, 0)));
        assertFalse(aged(0).isInRadius(new class_2338(0, 75, 0)));
    }
}
