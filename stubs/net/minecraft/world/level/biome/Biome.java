package net.minecraft.world.level.biome;

/** Stand-in for the host: the type that biome ids name. */
public class Biome {
}
