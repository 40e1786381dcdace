/*
 * Checks that a mods.toml on the class path names the mod's @Mod id, builds the mod on fresh event
 * buses, starts the server with one player, then maps each input line to a fished item, a weather,
 * time, biome or dimension change, a player or console command, or a completion list.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Stand-in for the host: loads the mod as Forge does, starts a dedicated server with one online
 * player who is no operator, and takes lines as the server's console does.
 */
public class StandInServer {
    private static final String MOD_CLASS = "net.oblelia.entityfishingdrops.Entityfishingdrops";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld;
    public final ServerPlayer player;

    public StandInServer(String playerName) throws Exception {
        loadMod();
        player = new ServerPlayer(level, playerName, 8.5, 64, -3.5);
        server.m_6846_().m_11314_().add(player);
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        System.out.println("Server started; " + playerName + " is online");
    }

    /** The mod's class is constructed only when a META-INF/mods.toml on the class path names its @Mod id. */
    private static void loadMod() throws Exception {
        Class<?> modClass = Class.forName(MOD_CLASS);
        String modId = modClass.getAnnotation(Mod.class).value();
        boolean named = false;
        for (URL toml : Collections.list(StandInServer.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher ids = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (ids.find()) {
                    named |= ids.group(1).equals(modId);
                }
            }
        }
        if (!named) {
            throw new IllegalStateException("No META-INF/mods.toml names mod id " + modId + "; " + MOD_CLASS + " is not loaded");
        }
        MinecraftForge.EVENT_BUS = IEventBus.create();
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.create();
        modClass.getConstructor().newInstance();
        context.getModEventBus().post(new FMLCommonSetupEvent());
    }

    /** One line of input: a catch, a change to the world, a player's command, a completion, or a console command. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "fish" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(rest));
                if (item == null) {
                    System.out.println("Unknown item: " + rest);
                    return;
                }
                NonNullList<ItemStack> drops = new NonNullList<>();
                drops.add(new ItemStack(item, 1));
                MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(drops, player));
            }
            case "weather" -> {
                if (!rest.matches("clear|rain|thunder")) {
                    System.out.println("Usage: weather clear|rain|thunder");
                    return;
                }
                level.rain = !rest.equals("clear");
                level.thunder = rest.equals("thunder");
            }
            case "time" -> level.dayTime = Long.parseLong(rest);
            case "biome" -> level.biomeId = rest;
            case "dimension" -> level.dimensionId = rest;
            case "player" -> server.m_129892_().m_230957_(
                    new CommandSourceStack(player::m_213846_, server, level, player, player.m_20182_(), 0), rest);
            case "complete" -> System.out.println("[suggestions] " + String.join(" ",
                    server.m_129892_().m_82094_().getCompletionSuggestions(rest, server.m_129893_()).join().getList()));
            default -> server.m_129892_().m_230957_(server.m_129893_(), line.trim());
        }
    }

    /** Arguments: the player's name (Steve when none is given). Lines are read until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer(args.length > 0 ? args[0] : "Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    standIn.handle(line);
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                }
            }
        }
    }
}
