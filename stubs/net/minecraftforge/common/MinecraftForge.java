package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for the host: the game's event bus, made anew by the stand-in server at each start. */
public class MinecraftForge {
    public static IEventBus EVENT_BUS = IEventBus.create();
}
