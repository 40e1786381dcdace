/*
 * Holds the chat announcements sent when an event is enabled or disabled, keyed by event name, and
 * persists them as Event_Messages.json in the EntityFishingDrops config folder. init must run
 * first because it sets the file paths that every load, save and backup step uses. A loaded file
 * is accepted only if both maps are present and non-empty, and is then copied to a .backup file.
 * Otherwise the code restores from that backup or falls back to built-in defaults, moving an
 * unparseable file aside first. The getters always return a string, using a generic message for
 * unknown names or missing state.
 */
package net.oblelia.entityfishingdrops.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;
import net.oblelia.entityfishingdrops.Entityfishingdrops;

public class EventMessagesConfig {
    
    private static final String CONFIG_DIR_NAME = "EntityFishingDrops";
    private static final String EVENT_MESSAGES_FILE = "Event_Messages.json";
    private static final String BACKUP_SUFFIX = ".backup";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Both paths stay null until init runs, so reload must not be called before init.
     */
    private static File configFile;
    private static File backupFile;
    /**
     * Replaced wholesale by each load, restore or default creation; the getters tolerate it being
     * null.
     */
    private static EventMessages eventMessages;

    public static void init() {
        File configDir = new File(FMLPaths.CONFIGDIR.get().toFile(), CONFIG_DIR_NAME);
        configFile = new File(configDir, EVENT_MESSAGES_FILE);
        backupFile = new File(configDir, EVENT_MESSAGES_FILE + BACKUP_SUFFIX);
        loadEventMessages();
    }

    private static void loadEventMessages() {
        if (configFile.exists()) {
            try (InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                
                // Gson returns null for an empty file, and absent JSON keys leave the
                // initialisers' empty maps in place, so both cases end up in the invalid branch
                // below.
                eventMessages = GSON.fromJson(reader, EventMessages.class);
                
                if (eventMessages == null || !isValidEventMessages(eventMessages)) {
                    Entityfishingdrops.LOGGER.warn("Event messages configuration is invalid or incomplete");
                    // An invalid but parseable file is not moved aside; restoring or creating
                    // defaults overwrites it. For example {"enable":{"Easter":"x"},"disable":{}}
                    // parses but fails validation because disable is empty.
                    if (!tryRestoreFromBackup()) {
                        Entityfishingdrops.LOGGER.info("Creating new default event messages");
                        createDefaultEventMessages();
                    }
                } else {
                    // The backup is refreshed only from a file that parsed and validated, so it
                    // stays the last known good copy.
                    createBackup();
                    Entityfishingdrops.LOGGER.info("Loaded event messages configuration");
                }
            } catch (JsonSyntaxException e) {
                Entityfishingdrops.LOGGER.error("Corrupted event messages JSON detected: {}", e.getMessage());
                handleCorruptedFile();
            } catch (IOException e) {
                Entityfishingdrops.LOGGER.error("Failed to read event messages file: {}", e.getMessage());
                handleCorruptedFile();
            } catch (Exception e) {
                Entityfishingdrops.LOGGER.error("Unexpected error loading event messages", e);
                handleCorruptedFile();
            }
        } else {
            Entityfishingdrops.LOGGER.info("Event messages file not found, creating default");
            createDefaultEventMessages();
        }
    }

    /**
     * Checks only that both maps exist and hold at least one entry; the names and texts inside are
     * not inspected, and the two maps need not share keys.
     */
    private static boolean isValidEventMessages(EventMessages messages) {
        return messages.enable != null && 
               messages.disable != null &&
               !messages.enable.isEmpty() && 
               !messages.disable.isEmpty();
    }

    private static void handleCorruptedFile() {
        if (tryRestoreFromBackup()) {
            Entityfishingdrops.LOGGER.info("Successfully restored from backup");
        } else {
            try {
                if (configFile.exists()) {
                    // Appending the current time in milliseconds gives each quarantined copy its
                    // own name, so repeated failures do not overwrite earlier ones.
                    File corruptedBackup = new File(configFile.getParent(), 
                                                   EVENT_MESSAGES_FILE + ".corrupted." + System.currentTimeMillis());
                    Files.move(configFile.toPath(), corruptedBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Entityfishingdrops.LOGGER.info("Moved corrupted file to: {}", corruptedBackup.getName());
                }
            } catch (IOException e) {
                Entityfishingdrops.LOGGER.warn("Could not backup corrupted file", e);
            }
            
            // Defaults are written even when the move failed, in which case they overwrite the
            // unreadable file.
            createDefaultEventMessages();
        }
    }

    private static boolean tryRestoreFromBackup() {
        if (!backupFile.exists()) {
            Entityfishingdrops.LOGGER.debug("No backup file found");
            return false;
        }
        
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(backupFile), StandardCharsets.UTF_8)) {
            
            EventMessages backup = GSON.fromJson(reader, EventMessages.class);
            if (backup != null && isValidEventMessages(backup)) {
                eventMessages = backup;
                // Restoring rewrites the main file from the backup, and saving then copies it back
                // over the backup.
                saveEventMessages();
                Entityfishingdrops.LOGGER.info("Successfully restored event messages from backup");
                return true;
            } else {
                Entityfishingdrops.LOGGER.warn("Backup file is also invalid");
                return false;
            }
        } catch (Exception e) {
            Entityfishingdrops.LOGGER.error("Failed to restore from backup: {}", e.getMessage());
            return false;
        }
    }

    private static void createBackup() {
        if (!configFile.exists()) {
            return;
        }
        
        try {
            Files.copy(configFile.toPath(), backupFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Entityfishingdrops.LOGGER.debug("Created backup of event messages");
        } catch (IOException e) {
            Entityfishingdrops.LOGGER.warn("Failed to create backup of event messages: {}", e.getMessage());
        }
    }

    /**
     * Defaults cover five named events with one message in each map, which passes
     * isValidEventMessages, and are saved at once, refreshing the backup when the write succeeds.
     */
    private static void createDefaultEventMessages() {
        eventMessages = new EventMessages();
        
        eventMessages.enable.put("Easter", "§6[Events] §d[EASTER] Easter event has been enabled!");
        eventMessages.enable.put("Winter", "§6[Events] §b[WINTER] Winter event has been enabled!");
        eventMessages.enable.put("Summer", "§6[Events] §e[SUMMER] Summer event has been enabled!");
        eventMessages.enable.put("Halloween", "§6[Events] §c[HALLOWEEN] Halloween event has been enabled!");
        eventMessages.enable.put("Christmas", "§6[Events] §a[CHRISTMAS] Christmas event has been enabled!");
        
        eventMessages.disable.put("Easter", "§6[Events] §7[EASTER] Easter event has been disabled!");
        eventMessages.disable.put("Winter", "§6[Events] §7[WINTER] Winter event has been disabled!");
        eventMessages.disable.put("Summer", "§6[Events] §7[SUMMER] Summer event has been disabled!");
        eventMessages.disable.put("Halloween", "§6[Events] §7[HALLOWEEN] Halloween event has been disabled!");
        eventMessages.disable.put("Christmas", "§6[Events] §7[CHRISTMAS] Christmas event has been disabled!");
        
        saveEventMessages();
    }

    private static void saveEventMessages() {
        // The config directory is not created here; if it is missing the write throws an
        // IOException that is only logged, and the in-memory messages still serve the getters.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(configFile), StandardCharsets.UTF_8)) {
            GSON.toJson(eventMessages, writer);
            writer.flush();
            
            Entityfishingdrops.LOGGER.info("Saved Event_Messages.json file");

            createBackup();
        } catch (IOException e) {
            Entityfishingdrops.LOGGER.error("Failed to save event messages file: {}", e.getMessage(), e);
        }
    }

    /**
     * Lookup is by exact, case-sensitive key; a name with no entry, such as Spring, yields the
     * generic text built from the name, here "§6[Events] §aSpring event has been enabled!".
     */
    public static String getEnableMessage(String eventName) {
        if (eventMessages != null && eventMessages.enable != null && eventMessages.enable.containsKey(eventName)) {
            return eventMessages.enable.get(eventName);
        }
        return "§6[Events] §a" + eventName + " event has been enabled!";
    }

    public static String getDisableMessage(String eventName) {
        if (eventMessages != null && eventMessages.disable != null && eventMessages.disable.containsKey(eventName)) {
            return eventMessages.disable.get(eventName);
        }
        return "§6[Events] §7" + eventName + " event has been disabled!";
    }

    /**
     * Runs the whole load path again, so an edit that breaks the file can trigger a backup restore
     * or a reset to defaults.
     */
    public static void reload() {
        Entityfishingdrops.LOGGER.info("Reloading event messages configuration");
        loadEventMessages();
    }

    /**
     * Field names are the JSON keys Gson reads and writes; the initialisers give fresh defaults an
     * empty map to fill.
     */
    private static class EventMessages {
        public Map<String, String> enable = new HashMap<>();
        public Map<String, String> disable = new HashMap<>();
    }
}
