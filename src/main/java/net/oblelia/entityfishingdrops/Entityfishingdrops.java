/*
 * Mod entry point that wires the mod onto two event buses: the constructor adds a common-setup
 * listener on the mod bus and registers this instance and a FishingEventHandler on the global
 * Forge bus. Setup initialises the drops config, the event manager and the event messages config
 * in that order, then writes the readme. When a server starts, its command dispatcher is handed to
 * FishingDropsCommand.
 */
package net.oblelia.entityfishingdrops;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.oblelia.entityfishingdrops.command.FishingDropsCommand;
import net.oblelia.entityfishingdrops.config.EventMessagesConfig;
import net.oblelia.entityfishingdrops.config.FishingDropsConfigManager;
import net.oblelia.entityfishingdrops.event.EventManager;
import net.oblelia.entityfishingdrops.event.FishingEventHandler;
import net.oblelia.entityfishingdrops.util.ReadmeGenerator;

import org.slf4j.Logger;

@Mod("entityfishingdrops")
public class Entityfishingdrops {
    public static final String MODID = "entityfishingdrops";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Entityfishingdrops() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::setup);

        // Registering this instance is what lets the annotated onServerStarting method receive
        // server-start events; without it the command would never be registered.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new FishingEventHandler());
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Setting up EntityFishingDrops mod...");

        FishingDropsConfigManager.init();

        EventManager.init();

        EventMessagesConfig.init();

        ReadmeGenerator.generateReadme();

        LOGGER.info("EntityFishingDrops mod setup complete!");
    }

    @SubscribeEvent
    public void onServerStarting(final ServerStartingEvent event) {
        FishingDropsCommand.register(event.getServer().m_129892_().m_82094_());
    }
}
