package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the host: the server that is running, or null. */
public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
