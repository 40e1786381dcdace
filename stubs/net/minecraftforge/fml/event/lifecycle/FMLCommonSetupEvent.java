package net.minecraftforge.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/** Stand-in for the host: posted on the mod bus once the mod is constructed. */
public class FMLCommonSetupEvent extends Event {
}
