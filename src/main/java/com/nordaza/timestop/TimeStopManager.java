/*
 * Server-side registry of active time stops, the mobs frozen by them, the permanently immune UUIDs
 * and a set of allowed power ids. Instances are added by startTimeStop and leave through
 * tickInstances once expired, or through removeInstance; removal frees mobs with
 * method_5977(false), while freezeMob calls method_5977(true) only for non-immune mobs inside some
 * sphere. Immunity covers permanent entries and the activator of any current instance. The
 * single-instance accessors getCenter, getRadius and getActivator report the first instance in the
 * list.
 */
package com.nordaza.timestop;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

public class TimeStopManager {
    // Support multiple active time stops
    private static final List<TimeStopInstance> instances = new CopyOnWriteArrayList<>();
    
    /**
     * An entry stays until one of the unfreeze paths releases it, or until it is dropped because
     * method_5805 returns false.
     */
    private static final Set<class_1308> frozenMobs = new HashSet<>();
    private static final Set<UUID> permanentImmune = new HashSet<>();
    private static final Set<class_2960> allowedPowers = new HashSet<>();

    public static TimeStopInstance startTimeStop(UUID activatorUUID, class_2338 center, double radius) {
        TimeStopInstance instance = new TimeStopInstance(activatorUUID, center, radius, System.currentTimeMillis());
        instances.add(instance);
        return instance;
    }

    public static void removeInstance(TimeStopInstance instance) {
        // An instance that is already gone, e.g. dropped by tickInstances, leaves the list
        // unchanged.
        instances.remove(instance);
    }

    public static List<TimeStopInstance> getInstances() {
        // Returns the live list, not a copy.
        return instances;
    }

    public static boolean hasAnyActive() {
        return !instances.isEmpty();
    }

    public static void tickInstances() {
        // Remove expired instances
        instances.removeIf(inst -> {
            if (inst.isExpired()) {
                // Tests mob positions only against this instance's radius, not against other
                // spheres.
                unfreezeMobsInSphere(inst);
                return true;
            }
            return false;
        });

        // Clean up frozen mobs that left all spheres
        Iterator<class_1308> it = frozenMobs.iterator();
        while (it.hasNext()) {
            class_1308 mob = it.next();
            if (!mob.method_5805()) {
                it.remove();
                continue;
            }
            // If mob is no longer in ANY active sphere, unfreeze it
            if (!isInAnyRadius(mob.method_24515())) {
                mob.method_5977(false);
                it.remove();
            }
        }
    }

    private static void unfreezeMobsInSphere(TimeStopInstance inst) {
        Iterator<class_1308> it = frozenMobs.iterator();
        while (it.hasNext()) {
            class_1308 mob = it.next();
            if (!mob.method_5805()) {
                it.remove();
                continue;
            }
            if (inst.isInRadius(mob.method_24515())) {
                mob.method_5977(false);
                it.remove();
            }
        }
    }

    public static boolean isInAnyRadius(class_2338 pos) {
        for (TimeStopInstance inst : instances) {
            if (inst.isInRadius(pos)) return true;
        }
        return false;
    }

    public static boolean isAnyActivator(UUID uuid) {
        for (TimeStopInstance inst : instances) {
            if (inst.isActivator(uuid)) return true;
        }
        return false;
    }

    public static void setPermanentImmune(Set<UUID> uuids) {
        permanentImmune.clear();
        // Replaces the whole set; mobs that are already frozen stay frozen until another path
        // releases them.
        permanentImmune.addAll(uuids);
    }

    public static Set<UUID> getPermanentImmune() {
        // Returns a copy
        return new HashSet<>(permanentImmune);
    }

    public static boolean isImmune(UUID uuid) {
        // e.g. a player who ran the timestop command is immune for as long as any instance names
        // them, even without a permanent entry.
        return permanentImmune.contains(uuid) || isAnyActivator(uuid);
    }

    public static TimeStopInstance getInstanceAt(class_2338 pos) {
        for (TimeStopInstance inst : instances) {
            if (inst.isInRadius(pos)) return inst;
        }
        return null;
    }

    public static TimeStopInstance getInstanceOfActivator(UUID uuid) {
        for (TimeStopInstance inst : instances) {
            if (inst.isActivator(uuid)) return inst;
        }
        return null;
    }

    public static void addPermanentImmune(UUID uuid) {
        // Searches frozenMobs by UUID so that a mob made immune during a stop is released at once;
        // at most one match is handled.
        permanentImmune.add(uuid);
        // Find and unfreeze if currently frozen
        class_1308 toRemove = null;
        for (class_1308 mob : frozenMobs) {
            if (mob.method_5667().equals(uuid)) {
                mob.method_5977(false);
                toRemove = mob;
                break;
            }
        }
        if (toRemove != null) frozenMobs.remove(toRemove);
    }

    public static void removePermanentImmune(UUID uuid) {
        permanentImmune.remove(uuid);
    }

    public static void addAllowedPower(class_2960 powerId) {
        allowedPowers.add(powerId);
    }

    public static void removeAllowedPower(class_2960 powerId) {
        allowedPowers.remove(powerId);
    }

    public static boolean isPowerAllowed(class_2960 powerId) {
        return allowedPowers.contains(powerId);
    }

    public static boolean isActive() {
        return hasAnyActive();
    }

    public static void setActive(boolean state) {
        if (!state) {
            // Clears all instances and frees every mob; a true argument does nothing.
            instances.clear();
            unfreezeAll();
        }
    }

    public static boolean isInRadius(class_2338 pos) {
        return isInAnyRadius(pos);
    }

    public static boolean isAnimating() {
        for (TimeStopInstance inst : instances) {
            if (inst.isAnimating()) return true;
        }
        return false;
    }

    public static class_2338 getCenter() {
        // With no instances these fall back to class_2338.field_10980, TimeStopMod.RADIUS, or
        // null.
        if (instances.isEmpty()) return class_2338.field_10980;
        return instances.get(0).center;
    }

    public static double getRadius() {
        if (instances.isEmpty()) return TimeStopMod.RADIUS;
        return instances.get(0).radius;
    }

    public static boolean isActivator(UUID uuid) {
        return isAnyActivator(uuid);
    }

    public static UUID getActivator() {
        if (instances.isEmpty()) return null;
        return instances.get(0).activatorUUID;
    }

    public static void freezeMob(class_1308 mob) {
        // Immune mobs are never added, so they never need releasing.
        if (isImmune(mob.method_5667())) return;
        // Only freeze if it's currently in a sphere
        if (isInAnyRadius(mob.method_24515())) {
            mob.method_5977(true);
            frozenMobs.add(mob);
        }
    }

    public static void unfreezeMob(class_1308 mob) {
        // The method_5977 call is skipped when method_5805 returns false, but the entry is removed
        // either way.
        if (mob.method_5805()) mob.method_5977(false);
        frozenMobs.remove(mob);
    }

    public static void unfreezeAll() {
        for (class_1308 mob : frozenMobs) {
            if (mob.method_5805()) mob.method_5977(false);
        }
        frozenMobs.clear();
    }
}
