/*
 * Returns the name given at construction as plain chat text.
 */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for the host: a player with a name. */
public class Player extends Entity {
    private final String name;

    public Player(Level level, String name, double x, double y, double z) {
        super(level, x, y, z);
        this.name = name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
