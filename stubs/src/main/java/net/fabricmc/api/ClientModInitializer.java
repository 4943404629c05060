package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: the client entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
