package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: the main entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
