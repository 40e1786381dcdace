package net.minecraft.world.phys;

/** Stand-in for the host: an exact position. */
public record Vec3(double x, double y, double z) {
}
