package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the host: who runs a command, where, at which permission level, and where replies go. */
public class CommandSourceStack {
    private final Consumer<Component> output;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permission;

    public CommandSourceStack(Consumer<Component> output, MinecraftServer server, ServerLevel level, Entity entity,
                              Vec3 position, int permission) {
        this.output = output;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /**
     * Here the flag is ignored and every message goes to the output; the game's source first
     * checks that it accepts such output, and when the flag is true it also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get());
    }

    public void m_81352_(Component message) {
        output.accept(message);
    }

    public CommandSourceStack m_81329_(Entity entity) {
        return new CommandSourceStack(output, server, level, entity, position, permission);
    }

    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(output, server, level, entity, position, permission);
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        return new CommandSourceStack(output, server, level, entity, position, permission);
    }

    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(output, server, level, entity, position, permission);
    }
}
