package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the host: something in a level at a position. */
public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    /**
     * Set once here; a real entity's position changes as it moves.
     */
    private final Vec3 position;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.position = new Vec3(x, y, z);
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    public int m_146903_() {
        return (int) Math.floor(position.x());
    }

    public int m_146904_() {
        return (int) Math.floor(position.y());
    }

    public int m_146907_() {
        return (int) Math.floor(position.z());
    }
}
