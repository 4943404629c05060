package com.obdelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_243;

/** Stand-in for the Obdelio mod, which draws afterimages behind the players in activePlayers. */
public class ObdelioMod {
    public static final Set<UUID> activePlayers = new HashSet<>();
    public static final Map<UUID, class_243> lastPositions = new HashMap<>();
}
