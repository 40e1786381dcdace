package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the host: a registry entry known by its key. */
public class Holder<T> {
    private final ResourceKey<T> key;

    public Holder(ResourceKey<T> key) {
        this.key = key;
    }

    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.of(key);
    }
}
