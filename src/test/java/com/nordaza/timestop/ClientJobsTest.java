/*
 * Checks the client half of the time stop: hand-built sync packets reaching the client's own
 * player, the sphere draw recorded in class_289.draws, particle counts and the mouse's slot
 * scroll. sendSteve writes fields in the order that ServerJobsTest reads back from a real start
 * packet. drawn ticks once before taking the draw at index 0. Assertions read static
 * TimeStopManager state and the client from class_310.method_1551().
 */
package com.nordaza.timestop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import stubs.Start;

/** Steve joins first, so he is the client's own player. */
class ClientJobsTest extends ModTest {
    /**
     * Field order is the start flag, then for TIME_STOP_SYNC the centre and radius 10, then the
     * activator UUID, then for TIME_STOP_SYNC the start time 77; IMMUNE_SYNC carries just the flag
     * and the UUID.
     */
    static void sendSteve(boolean start, UUID activator, boolean timeStop) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(start);
        if (timeStop) {
            buf.method_10807(new class_2338(0, 64, 0));
            buf.writeDouble(10);
        }
        buf.method_10797(activator);
        if (timeStop) buf.writeLong(77);
        ServerPlayNetworking.send((class_3222) get("Steve"), timeStop ? TimeStopMod.TIME_STOP_SYNC : TimeStopMod.IMMUNE_SYNC, buf);
        Start.tick();
    }

    static class_287.Draw drawn() {
        Start.tick();
        return class_289.draws.get(0);
    }

    @Test
    void clientFollowsTheServer() {
        run("join Steve 4 64 0", "f1");
        UUID alex = UUID.randomUUID();
        sendSteve(true, alex, true);
        // A repeated start for the same activator and start time must not add a second instance.
        sendSteve(true, alex, true);
        assertEquals(1, TimeStopManager.getInstances().size());
        assertTrue(TimeStopManager.getInstances().get(0).matches(77, alex));
        assertFalse(class_310.method_1551().field_1690.field_1842);
        // A false flag on TIME_STOP_SYNC ends the stop, though the packet still carries centre,
        // radius and start time.
        sendSteve(false, alex, true);
        assertFalse(TimeStopManager.isActive());
        sendSteve(true, alex, false);
        assertTrue(TimeStopManager.isImmune(alex));
        sendSteve(false, alex, false);
        assertFalse(TimeStopManager.isImmune(alex));
        sendSteve(true, alex, true);
        // A stop still running when the client's player leaves is cleared without any end packet
        // being sent.
        run("leave Steve");
        assertFalse(TimeStopManager.isActive());
    }

    @Test
    void settledSphereIsDrawnWholeFromOutside() {
        run("join Steve 40 64 0", "join Alex 0 64 0");
        stop("Alex", 2000);
        class_287.Draw draw = drawn();
        assertEquals(8320, draw.vertices());
        assertEquals(10, draw.radius(), 0.01);
        assertEquals(1f, draw.alpha(), 0.01f);
    }

    @Test
    void sphereAlphaFollowsTheViewerAndTheGrowth() {
        run("join Steve 4 64 0", "join Alex 0 64 0");
        stop("Alex", 2000);
        // Steve at x 4 is inside Alex's settled stop and not immune, so the draw has no vertices.
        assertEquals(0, drawn().vertices());
        TimeStopManager.addPermanentImmune(uuid("Steve"));
        assertEquals(0.4f, drawn().alpha(), 0.01f);
        TimeStopManager.removePermanentImmune(uuid("Steve"));
        TimeStopManager.setActive(false);
        stop("Alex", 625);
        // At 625 ms progress is 0.5 (see TimeStopInstanceTest), which gives radius 5, half of 10,
        // and alpha 0.6; the sphere is drawn even though Steve is 4 blocks in and not immune.
        class_287.Draw growing = drawn();
        assertEquals(0.6f, growing.alpha(), 0.01f);
        assertEquals(5, growing.radius(), 0.1);
    }

    @Test
    void particlesFlashOnceAndFillTheSphere() {
        run("join Steve 4 64 0", "join Alex 0 64 0");
        stop("Alex", 2000);
        ticks(2);
        assertEquals(Map.of("dust", 100, "flash", 10), class_310.method_1551().field_1687.particles);
    }

    @Test
    void scrollIsBlockedInsideAnotherPlayersStop() {
        run("join Steve 4 64 0", "join Alex 0 64 0 op", "Alex /timestop");
        Start.tick();
        class_312 mouse = class_310.method_1551().field_1729;
        int slot = mouse.selectedSlot;
        run("scroll 1");
        assertEquals(slot, mouse.selectedSlot);
        TimeStopManager.addPermanentImmune(uuid("Steve"));
        run("scroll 1");
        // Once immune, scroll 1 steps one slot back with wrap: from slot 0, (0 + 8) % 9 = 8.
        assertEquals((slot + 8) % 9, mouse.selectedSlot);
        TimeStopManager.removePermanentImmune(uuid("Steve"));
        // At x 30 Steve is outside radius 10, so scroll -1 works again and steps forward, 8 back
        // to 0.
        run("tp Steve 30 64 0");
        Start.tick();
        run("scroll -1");
        assertEquals(slot, mouse.selectedSlot);
    }
}
