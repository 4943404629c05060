package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: the two sides. */
public enum EnvType {
    CLIENT, SERVER
}
