package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

/** Stand-in for the host: a world whose dimension, biome, weather and time are plain state. */
public class Level {
    public boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    public String dimensionId = "minecraft:overworld";
    public String biomeId = "minecraft:plains";
    public boolean rain;
    public boolean thunder;
    public long dayTime = 1000;

    public ResourceKey<Level> m_46472_() {
        return new ResourceKey<>(new ResourceLocation(dimensionId));
    }

    /**
     * The same biome is returned for every position, unlike the game, where it depends on the
     * position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder<>(new ResourceKey<>(new ResourceLocation(biomeId)));
    }

    public boolean m_46471_() {
        return rain;
    }

    public boolean m_46470_() {
        return thunder;
    }

    public long m_46468_() {
        return dayTime;
    }
}
