package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender, handed to JOIN and to client receivers. */
public interface PacketSender {
}
