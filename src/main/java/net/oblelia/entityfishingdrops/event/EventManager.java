/*
 * Tracks which named fishing events are switched on and persists that set as a JSON string array
 * in a file under the mod's config folder. An event exists only if a subdirectory with its name
 * sits under the event drops folder. init must run first because it sets the file paths every
 * other method resolves against, then loads the saved set. Enabling and disabling write the file
 * immediately and broadcast a chat message to every online player. Lookups read only the in-memory
 * set, which reload refreshes from disk.
 */
package net.oblelia.entityfishingdrops.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.oblelia.entityfishingdrops.Entityfishingdrops;
import net.oblelia.entityfishingdrops.config.EventMessagesConfig;

public class EventManager {

    private static final String CONFIG_DIR_NAME = "EntityFishingDrops";
    private static final String EVENT_DROPS_DIR = "Event Drops";
    private static final String ACTIVE_EVENTS_FILE = "Active_Events.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * In-memory copy of the active event names, shared by all static methods and mutated only
     * through the enable, disable and load paths.
     */
    private static Set<String> activeEvents = new HashSet<>();
    private static File configRootDir;
    private static File activeEventsFile;

    /**
     * Builds the config root from the Forge config directory plus the mod folder name. The
     * active-events file is resolved inside it.
     */
    public static void init() {
        // Get the minecraft config directory
        configRootDir = new File(FMLPaths.CONFIGDIR.get().toFile(), CONFIG_DIR_NAME);
        activeEventsFile = new File(configRootDir, ACTIVE_EVENTS_FILE);

        loadActiveEvents();
    }

    private static void loadActiveEvents() {
        // Cleared before reading, so a failed or empty read leaves no events active rather than
        // keeping stale ones.
        activeEvents.clear();

        if (activeEventsFile.exists()) {
            try (FileReader reader = new FileReader(activeEventsFile)) {
                Type setType = new TypeToken<Set<String>>(){}.getType();
                Set<String> loadedEvents = GSON.fromJson(reader, setType);
                // Gson returns null for an empty file, which is treated as no active events.
                if (loadedEvents != null) {
                    activeEvents.addAll(loadedEvents);
                }
                Entityfishingdrops.LOGGER.info("Loaded {} active fishing events", activeEvents.size());
            } catch (IOException | JsonParseException e) {
                Entityfishingdrops.LOGGER.error("Failed to load active events file", e);
            }
        } else {
            // Create default file
            createDefaultActiveEventsFile();
        }
    }

    private static void createDefaultActiveEventsFile() {
        try (FileWriter writer = new FileWriter(activeEventsFile)) {
            // Create empty Active_Events.json with no default events
            Set<String> defaultEvents = new HashSet<>();
            // Writes an empty JSON array, so the next load finds the file and reads an empty set.
            GSON.toJson(defaultEvents, writer);

            Entityfishingdrops.LOGGER.info("Created default Active_Events.json file");
        } catch (IOException e) {
            Entityfishingdrops.LOGGER.error("Failed to create active events file", e);
        }
    }

    private static void saveActiveEvents() {
        try (FileWriter writer = new FileWriter(activeEventsFile)) {
            GSON.toJson(activeEvents, writer);
            Entityfishingdrops.LOGGER.debug("Saved Active_Events.json file");
        } catch (IOException e) {
            Entityfishingdrops.LOGGER.error("Failed to save active events file", e);
        }
    }

    /**
     * Returns false only when no directory exists for the name. Enabling an already-active event
     * still returns true but skips saving and the message.
     */
    public static boolean enableEvent(String eventName) {
        if (!eventExists(eventName)) {
            return false;
        }

        // Set.add returns false for a duplicate, so the save and the broadcast happen only on a
        // real change.
        if (activeEvents.add(eventName)) {
            saveActiveEvents();
            Entityfishingdrops.LOGGER.info("Enabled fishing event: {}", eventName);

            // Get and send the enable message
            String message = EventMessagesConfig.getEnableMessage(eventName);
            notifyAllPlayers(Component.m_237113_(message));
        }

        return true;
    }

    public static void disableEvent(String eventName) {
        // Does not check that the event directory exists. Removing a name that is not active does
        // nothing and sends no message.
        if (activeEvents.remove(eventName)) {
            saveActiveEvents();
            Entityfishingdrops.LOGGER.info("Disabled fishing event: {}", eventName);

            // Get and send the disable message
            String message = EventMessagesConfig.getDisableMessage(eventName);
            notifyAllPlayers(Component.m_237113_(message));
        }
    }

    private static void notifyAllPlayers(Component message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server, for example before startup, no message is sent.
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                player.m_213846_(message);
            }
        }
    }

    public static boolean isEventEnabled(String eventName) {
        return activeEvents.contains(eventName);
    }

    public static boolean eventExists(String eventName) {
        File eventDropsDir = new File(configRootDir, EVENT_DROPS_DIR);
        File eventDir = new File(eventDropsDir, eventName);
        // A regular file with the event's name does not count as an event.
        return eventDir.exists() && eventDir.isDirectory();
    }

    public static Set<String> getActiveEvents() {
        // Returns a copy, so callers cannot alter the active set without going through enable or
        // disable.
        return new HashSet<>(activeEvents);
    }

    public static List<String> getAllEvents() {
        List<String> allEvents = new ArrayList<>();
        File eventDropsDir = new File(configRootDir, EVENT_DROPS_DIR);

        if (eventDropsDir.exists() && eventDropsDir.isDirectory()) {
            // Only subdirectories are listed. A null result from an unreadable folder yields an
            // empty list.
            File[] eventDirs = eventDropsDir.listFiles(File::isDirectory);
            if (eventDirs != null) {
                for (File eventDir : eventDirs) {
                    allEvents.add(eventDir.getName());
                }
            }
        }

        // Sorted alphabetically, so the order is stable for listings regardless of the file
        // system's order.
        Collections.sort(allEvents);
        return allEvents;
    }

    public static void reload() {
        loadActiveEvents();
    }
}
