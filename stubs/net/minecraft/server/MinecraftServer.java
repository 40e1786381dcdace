package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the host: a server with one level, its players, its commands and its console. */
public class MinecraftServer {
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel overworld = new ServerLevel(this);
    /** Every reply sent to the console. */
    public final List<String> console = new ArrayList<>();

    public Commands m_129892_() {
        return commands;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The console's source: permission level 4, replies printed. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this::toConsole, this, overworld, null, new Vec3(0, 0, 0), 4);
    }

    private void toConsole(Component message) {
        console.add(message.getString());
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}
