package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler, handed to client receivers and DISCONNECT. */
public class class_634 {
}
