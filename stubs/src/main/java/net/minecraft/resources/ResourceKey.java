package net.minecraft.resources;

import net.minecraft.core.Registry;

/** Stand-in for the game's typed key: the id of a registry and the id of an entry in it. */
public record ResourceKey<T>(Identifier registry, Identifier location) {

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(Identifier.parse("root"), location);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }
}
