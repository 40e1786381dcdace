package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for the host: the server's level, which records and prints every entity added to it. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        System.out.println("[spawned] " + entity);
        return true;
    }
}
