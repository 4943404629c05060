package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: marks what belongs to one side. */
public @interface Environment {
    EnvType value();
}
