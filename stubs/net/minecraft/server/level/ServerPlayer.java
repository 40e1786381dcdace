package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the host: an online player, who records and prints each message sent to them. */
public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    public void m_213846_(Component message) {
        messages.add(message.getString());
        System.out.println("[to " + m_7755_().getString() + "] " + message.getString().replaceAll("§.", ""));
    }
}
