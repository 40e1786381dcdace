package net.minecraft.resources;

/** Stand-in for the host: the id of a dimension or a biome. */
public class ResourceKey<T> {
    private final ResourceLocation id;

    public ResourceKey(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation m_135782_() {
        return id;
    }
}
