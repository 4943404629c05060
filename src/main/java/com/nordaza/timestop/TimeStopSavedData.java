/*
 * Holds the set of permanently immune player UUIDs and persists it with the world under the name
 * timestop_immune. The mutators call method_80 after each change. method_75 writes the set as a
 * list of single-key compounds, and load rebuilds the set from that list when get obtains the data
 * for a server.
 */
package com.nordaza.timestop;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.server.MinecraftServer;

public class TimeStopSavedData extends class_18 {
    private static final String DATA_NAME = "timestop_immune";
    private final Set<UUID> immunePlayers = new HashSet<>();

    /**
     * Returns the live set, not a copy, so changes made through it skip the method_80 call that
     * the mutators make.
     */
    public Set<UUID> getImmunePlayers() {
        return immunePlayers;
    }

    public void addImmune(UUID uuid) {
        immunePlayers.add(uuid);
        method_80();
    }

    public void removeImmune(UUID uuid) {
        immunePlayers.remove(uuid);
        method_80();
    }

    public boolean isImmune(UUID uuid) {
        return immunePlayers.contains(uuid);
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (UUID uuid : immunePlayers) {
            class_2487 entry = new class_2487();
            entry.method_25927("UUID", uuid);
            list.add(entry);
        }
        nbt.method_10566("ImmunePlayers", list);
        return nbt;
    }

    public static TimeStopSavedData load(class_2487 nbt) {
        TimeStopSavedData data = new TimeStopSavedData();
        if (nbt.method_10573("ImmunePlayers", 9)) { // 9 is List type
            class_2499 list = nbt.method_10554("ImmunePlayers", 10); // 10 is Compound type
            // Entries without a UUID key are skipped, and a missing list yields an empty set.
            // Duplicates collapse in the HashSet.
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = list.method_10602(i);
                if (entry.method_25928("UUID")) {
                    data.immunePlayers.add(entry.method_25926("UUID"));
                }
            }
        }
        return data;
    }

    public static TimeStopSavedData get(MinecraftServer server) {
        // The data is always looked up on the world returned by method_30002, so every caller
        // shares one set.
        return server.method_30002().method_17983().method_17924(
                TimeStopSavedData::load,
                TimeStopSavedData::new,
                DATA_NAME
        );
    }
}
