/*
 * Drives the server half through typed lines and commands: /timestop, /timeadd and /timeremove,
 * the per-tick effects on players and mobs inside a stop, the saved immunity list, ObdelioMod's
 * afterimage set and the TimeStopManager queries. Packets are checked through ModTest.sent, which
 * filters ServerPlayNetworking.sent by channel, so a test clears that list when only later packets
 * count. A stop comes either from the command, centred on the activator (Alex at 0 64 0), or from
 * ModTest.stop with a chosen age; either way the tests rely on radius 10 and a six-second life.
 */
package com.nordaza.timestop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import com.obdelio.ObdelioMod;
import stubs.Start;

class ServerJobsTest extends ModTest {
    @Test
    void timestopRunsSixSecondsWithItsSoundNearby() throws Exception {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "join Far 200 64 0", "Alex /timestop");
        TimeStopInstance stop = TimeStopManager.getInstanceOfActivator(uuid("Alex"));
        assertEquals(new class_2338(0, 64, 0), stop.center);
        // One start packet goes to each player in join order, so index 2 is Far's: 200 blocks
        // away, Far is sent it as well.
        class_2540 start = sent(TimeStopMod.TIME_STOP_SYNC, "Alex", "Steve", "Far").get(2);
        // Fields are read in the order they were written: flag, centre, radius 10, activator UUID,
        // start time.
        assertTrue(start.readBoolean());
        assertEquals(stop.center, start.method_10811());
        assertEquals(10.0, start.readDouble());
        assertEquals(uuid("Alex"), start.method_10790());
        assertEquals(stop.startTime, start.readLong());
        Thread.sleep(400);
        Start.tick();
        assertEquals(List.of("nordaza:timestop"), ((class_3222) get("Steve")).sounds);
        assertEquals(List.of(), ((class_3222) get("Far")).sounds);
        // 400 + 6000 = 6400 ms of real time passes the 6000 ms at which an instance expires, so
        // this tick ends the stop and sends a second round of three; index 5 is Far's end packet,
        // with the flag false.
        Thread.sleep(6000);
        Start.tick();
        assertFalse(TimeStopManager.isActive());
        assertFalse(sent(TimeStopMod.TIME_STOP_SYNC, "Alex", "Steve", "Far", "Alex", "Steve", "Far").get(5).readBoolean());
    }

    @Test
    void timestopNeedsPermissionAndAPlayer() throws Exception {
        run("join Steve 4 64 0");
        // Steve is not an op, so the timestop node fails its requirement and the line cannot be
        // parsed.
        assertThrows(CommandSyntaxException.class, () -> as("Steve", "timestop"));
        // A source with no entity may run it and gets 1, yet no stop starts without an entity to
        // centre it on.
        assertEquals(1, Start.dispatcher.execute("timestop", new class_2168(Start.server, null, 4)));
        assertFalse(TimeStopManager.isActive());
    }

    @Test
    void timeaddSavesSendsAndUnfreezes() throws Exception {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "mob Zed 3 64 0", "Alex /timestop");
        // Two ticks let the stop freeze Zed, three blocks from the centre.
        ticks(2);
        assertTrue(((class_1308) get("Zed")).aiDisabled);
        ServerPlayNetworking.sent.clear();
        assertEquals(1, as("Alex", "timeadd Zed"));
        // Each joined player gets the added UUID with a true flag, not only the one who ran the
        // command.
        for (class_2540 buf : sent(TimeStopMod.IMMUNE_SYNC, "Alex", "Steve")) {
            assertTrue(buf.readBoolean());
            assertEquals(uuid("Zed"), buf.method_10790());
        }
        assertTrue(TimeStopSavedData.get(Start.server).isImmune(uuid("Zed")));
        // After two more ticks the immune mob is let go: its AI is back on and the chrono effect
        // is removed.
        ticks(2);
        assertFalse(((class_1308) get("Zed")).aiDisabled);
        assertFalse(get("Zed").method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT));
    }

    @Test
    void timeremoveEndsImmunity() throws Exception {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "Alex /timeadd Steve");
        ServerPlayNetworking.sent.clear();
        assertEquals(1, as("Alex", "timeremove Steve"));
        assertFalse(TimeStopManager.isImmune(uuid("Steve")));
        assertFalse(TimeStopSavedData.get(Start.server).isImmune(uuid("Steve")));
        for (class_2540 buf : sent(TimeStopMod.IMMUNE_SYNC, "Alex", "Steve")) assertFalse(buf.readBoolean());
    }

    @Test
    void immunitySurvivesARestartAndReachesWhoJoins() {
        run("join Alex 0 64 0 op", "Alex /timeadd Alex");
        UUID alex = uuid("Alex");
        Start.stopServer();
        // Emptying the in-memory set first means only the saved data can bring Alex back when the
        // server starts.
        TimeStopManager.setPermanentImmune(Set.of());
        Start.startServer(world.toFile());
        assertEquals(Set.of(alex), TimeStopManager.getPermanentImmune());
        ServerPlayNetworking.sent.clear();
        // A player joining afterwards is sent the saved immune UUID, and Steve is its only
        // receiver.
        run("join Steve 4 64 0");
        class_2540 buf = sent(TimeStopMod.IMMUNE_SYNC, "Steve").get(0);
        assertTrue(buf.readBoolean());
        assertEquals(alex, buf.method_10790());
    }

    @Test
    void savedDataRoundTripsAndSkipsWhatIsMissing() {
        TimeStopSavedData data = new TimeStopSavedData();
        UUID uuid = UUID.randomUUID();
        data.addImmune(uuid);
        // Writing through method_75 and loading again gives back the same UUID; an empty compound
        // loads as no players.
        assertEquals(Set.of(uuid), TimeStopSavedData.load(data.method_75(new class_2487())).getImmunePlayers());
        assertEquals(Set.of(), TimeStopSavedData.load(new class_2487()).getImmunePlayers());
        class_2499 list = new class_2499();
        list.add(new class_2487());
        class_2487 nbt = new class_2487();
        nbt.method_10566("ImmunePlayers", list);
        // A list entry that is an empty compound holds no UUID and is skipped rather than failing
        // the load.
        assertEquals(Set.of(), TimeStopSavedData.load(nbt).getImmunePlayers());
    }

    @Test
    void eachTickAffectsWhoIsInside() {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "join Far 200 64 0", "mob Zed 3 64 0", "open Steve", "open Far", "Alex /timestop");
        Start.tick();
        // Steve at 4 and Zed at 3 are inside radius 10 and get the effect; Far at 200 does not,
        // and neither does the activator, who gets speed at amplifier 2 instead.
        assertTrue(get("Steve").method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT));
        assertTrue(get("Zed").method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT));
        assertFalse(get("Far").method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT));
        assertFalse(get("Alex").method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT));
        assertEquals(2, get("Alex").method_6112(class_1294.field_5904).method_5578());
        // Inside the stop, Steve's opened screen is replaced by the inventory, while Far's stays
        // the chest.
        assertEquals("inventory", ((class_3222) get("Steve")).field_7512);
        assertEquals("chest", ((class_3222) get("Far")).field_7512);
    }

    @Test
    void mobsThawWhenTheyLeaveOrTheStopEnds() {
        run("join Alex 0 64 0", "mob Zed 3 64 0", "mob Yan 5 64 0");
        TimeStopInstance stop = stop("Alex", 1000);
        ticks(2);
        class_1308 zed = (class_1308) get("Zed"), yan = (class_1308) get("Yan");
        assertTrue(zed.aiDisabled && yan.aiDisabled);
        // At x 30 Zed is outside radius 10 and thaws on the next tick, while Yan at x 5 stays
        // frozen.
        run("tp Zed 30 64 0");
        Start.tick();
        assertFalse(zed.aiDisabled);
        assertTrue(yan.aiDisabled);
        // Removing the instance thaws Yan, the mob still inside it.
        TimeStopManager.removeInstance(stop);
        Start.tick();
        assertFalse(yan.aiDisabled);
    }

    @Test
    void aDeadFrozenMobIsDroppedNotThawed() {
        run("join Alex 0 64 0", "mob Zed 3 64 0");
        stop("Alex", 1000);
        ticks(2);
        class_1308 zed = (class_1308) get("Zed");
        // Once dead, Zed is no longer tracked, so moving it outside afterwards leaves its AI off.
        run("kill Zed");
        Start.tick();
        zed.pos = new class_243(30, 64, 0);
        Start.tick();
        assertTrue(zed.aiDisabled);
    }

    @Test
    void afterimagesFollowTheActivatorInItsSphere() {
        run("join Alex 0 64 0 op", "Alex /timestop");
        Start.tick();
        // Alex is in activePlayers only while inside his own sphere; moving to x 30 takes him out.
        assertEquals(Set.of(uuid("Alex")), ObdelioMod.activePlayers);
        run("tp Alex 30 64 0");
        Start.tick();
        assertEquals(Set.of(), ObdelioMod.activePlayers);
        run("tp Alex 0 64 0");
        Start.tick();
        // Death removes him at once, before any tick, and leaving does the same.
        run("kill Alex");
        assertEquals(Set.of(), ObdelioMod.activePlayers);
        Start.tick();
        run("leave Alex");
        assertEquals(Set.of(), ObdelioMod.activePlayers);
    }

    @Test
    void endingTheStopsLeavesAfterimagesOthersAdded() {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "Alex /timestop");
        Start.tick();
        ObdelioMod.activePlayers.add(uuid("Steve"));
        // Ending the stops removes only the UUIDs this mod put in, so Steve, added by other code,
        // stays.
        TimeStopManager.setActive(false);
        Start.tick();
        assertEquals(Set.of(uuid("Steve")), ObdelioMod.activePlayers);
    }

    @Test
    void theChronoSphereCannotBeTakenOff() {
        run("join Alex 0 64 0 op", "join Steve 4 64 0", "Alex /timestop", "effect Steve minecraft:speed 30");
        Start.tick();
        class_1309 steve = get("Steve");
        // method_6016 on the chrono effect answers false and method_6012 answers true; afterwards
        // method_6026 lists only the chrono effect, so the speed is gone and the chrono effect
        // stays.
        assertFalse(steve.method_6016(TimeStopMod.CHRONO_SPHERE_EFFECT));
        assertTrue(steve.method_6012());
        assertEquals(List.of(TimeStopMod.CHRONO_SPHERE_EFFECT), steve.method_6026().stream().map(class_1293::method_5579).toList());
    }

    @Test
    void managerAnswersOtherMods() {
        run("join Alex 0 64 0", "mob Zed 3 64 0");
        // At 500 ms the stop is still growing, so isAnimating is true.
        TimeStopInstance stop = stop("Alex", 500);
        ticks(2);
        assertTrue(TimeStopManager.isActive() && TimeStopManager.isAnimating() && TimeStopManager.isImmune(uuid("Alex")));
        assertEquals(stop.center, TimeStopManager.getCenter());
        assertEquals(10.0, TimeStopManager.getRadius());
        assertEquals(uuid("Alex"), TimeStopManager.getActivator());
        // (10, 64, 0) is exactly 10 from the centre and counts as inside, while (11, 64, 0) is
        // outside.
        assertSame(stop, TimeStopManager.getInstanceAt(new class_2338(10, 64, 0)));
        assertNull(TimeStopManager.getInstanceAt(new class_2338(11, 64, 0)));
        assertSame(stop, TimeStopManager.getInstanceOfActivator(uuid("Alex")));
        // setActive(false) ends the stop: the centre is no longer in range and Zed thaws at once,
        // without a tick.
        TimeStopManager.setActive(false);
        assertFalse(TimeStopManager.isInRadius(stop.center));
        assertFalse(((class_1308) get("Zed")).aiDisabled);
        class_2960 power = new class_2960("other", "power");
        TimeStopManager.addAllowedPower(power);
        assertTrue(TimeStopManager.isPowerAllowed(power));
        TimeStopManager.removeAllowedPower(power);
        assertFalse(TimeStopManager.isPowerAllowed(power));
    }
}
