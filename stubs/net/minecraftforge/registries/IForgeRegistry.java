package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the host: values by id and ids by value. */
public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    void register(String id, V value) {
        values.put(new ResourceLocation(id), value);
        keys.put(value, new ResourceLocation(id));
    }

    public V getValue(ResourceLocation id) {
        // Unknown ids give null here; Forge's item registry returns air.
        return values.get(id);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
