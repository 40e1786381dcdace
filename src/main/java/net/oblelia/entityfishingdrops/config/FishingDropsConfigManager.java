package net.oblelia.entityfishingdrops.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraftforge.fml.loading.FMLPaths;
import net.oblelia.entityfishingdrops.Entityfishingdrops;
import net.oblelia.entityfishingdrops.config.model.CustomDropEntry;
import net.oblelia.entityfishingdrops.event.EventManager;

/**
 * Reads the drop rules under config/EntityFishingDrops. Normal rules come from every .json file in
 * Normal Drops and Normal Drops/Drops, and each event's rules from Event Drops/<name> and its Drops
 * folder. init must run first, because it sets the folder and creates the tree.
 */
public class FishingDropsConfigManager {

    private static final String CONFIG_DIR_NAME = "EntityFishingDrops";
    private static final String NORMAL_DROPS_DIR = "Normal Drops";
    private static final String EVENT_DROPS_DIR = "Event Drops";
    private static final String DROPS_DIR = "Drops";
    private static final String GLOBAL_DROPS_FILE = "Global_Fishing_Drops.json";
    private static final String GLOBAL_DROPS_EXAMPLE = "Global_Fishing_Drops.example";
    private static final String[] DEFAULT_EVENTS = {"Easter", "Winter", "Summer", "Halloween", "Christmas"};

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Type ENTRY_LIST_TYPE = new TypeToken<List<CustomDropEntry>>(){}.getType();

    private static File configRootDir;
    private static List<CustomDropEntry> normalDrops = new ArrayList<>();
    private static Map<String, List<CustomDropEntry>> eventDrops = new TreeMap<>();

    /**
     * Creates whatever part of the folder tree and the two global files is missing, and leaves
     * existing files alone. Then loads every rule.
     */
    public static void init() {
        configRootDir = new File(FMLPaths.CONFIGDIR.get().toFile(), CONFIG_DIR_NAME);
        File normalDropsDir = new File(configRootDir, NORMAL_DROPS_DIR);
        new File(normalDropsDir, DROPS_DIR).mkdirs();
        File eventDropsDir = new File(configRootDir, EVENT_DROPS_DIR);
        for (String event : DEFAULT_EVENTS) {
            new File(new File(eventDropsDir, event), DROPS_DIR).mkdirs();
        }

        File globalDropsFile = new File(normalDropsDir, GLOBAL_DROPS_FILE);
        if (!globalDropsFile.exists()) {
            writeEntries(globalDropsFile, new ArrayList<>());
        }
        File exampleFile = new File(normalDropsDir, GLOBAL_DROPS_EXAMPLE);
        if (!exampleFile.exists()) {
            writeEntries(exampleFile, createExampleEntries());
        }

        loadAll();
    }

    /**
     * Reads every rules file again. Which events apply is looked up on each call of
     * getAllDropEntries, so an event switched on later needs no reload of its own.
     */
    public static void reload() {
        loadAll();
    }

    /**
     * The normal rules, followed by the rules of each event folder that EventManager has enabled.
     */
    public static List<CustomDropEntry> getAllDropEntries() {
        List<CustomDropEntry> allDrops = new ArrayList<>(normalDrops);
        for (Map.Entry<String, List<CustomDropEntry>> event : eventDrops.entrySet()) {
            if (EventManager.isEventEnabled(event.getKey())) {
                allDrops.addAll(event.getValue());
            }
        }
        return allDrops;
    }

    private static void loadAll() {
        List<CustomDropEntry> loadedNormalDrops = loadFolder(new File(configRootDir, NORMAL_DROPS_DIR));

        Map<String, List<CustomDropEntry>> loadedEventDrops = new TreeMap<>();
        File[] eventDirs = new File(configRootDir, EVENT_DROPS_DIR).listFiles(File::isDirectory);
        if (eventDirs != null) {
            for (File eventDir : eventDirs) {
                loadedEventDrops.put(eventDir.getName(), loadFolder(eventDir));
            }
        }

        normalDrops = loadedNormalDrops;
        eventDrops = loadedEventDrops;
        Entityfishingdrops.LOGGER.info("Loaded {} normal fishing drop entries and {} event folders",
                normalDrops.size(), eventDrops.size());
    }

    /**
     * The .json files directly in the folder and in its Drops folder, in name order. A file that
     * does not parse is logged and skipped.
     */
    private static List<CustomDropEntry> loadFolder(File folder) {
        List<CustomDropEntry> entries = new ArrayList<>();
        for (File dir : new File[] {folder, new File(folder, DROPS_DIR)}) {
            File[] files = dir.listFiles((parent, name) -> name.endsWith(".json"));
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                try (InputStreamReader reader = new InputStreamReader(
                        new FileInputStream(file), StandardCharsets.UTF_8)) {
                    List<CustomDropEntry> loaded = GSON.fromJson(reader, ENTRY_LIST_TYPE);
                    if (loaded != null) {
                        entries.addAll(loaded);
                    }
                } catch (Exception e) {
                    Entityfishingdrops.LOGGER.error("Failed to load fishing drops file {}: {}", file.getPath(), e.getMessage());
                }
            }
        }
        return entries;
    }

    private static void writeEntries(File file, List<CustomDropEntry> entries) {
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(entries, writer);
            Entityfishingdrops.LOGGER.info("Created {}", file.getName());
        } catch (IOException e) {
            Entityfishingdrops.LOGGER.error("Failed to create {}", file.getName(), e);
        }
    }

    /**
     * Only the fields that are set are written, so each example shows the fields it needs.
     */
    private static List<CustomDropEntry> createExampleEntries() {
        List<CustomDropEntry> examples = new ArrayList<>();

        CustomDropEntry luck = new CustomDropEntry();
        luck.setCommand("effect give {player} minecraft:luck 30 0");
        luck.setCommandChance(10.0f);
        luck.setCommandCooldown(300);
        luck.setComment("10% chance to give luck effect on any fishing catch");
        examples.add(luck);

        CustomDropEntry gold = new CustomDropEntry();
        gold.setCatchId("minecraft:cod");
        gold.setItemId("minecraft:gold_nugget");
        gold.setDropChance(25.0f);
        gold.setMinAmount(1);
        gold.setMaxAmount(3);
        gold.setDropCommand("tellraw {player} {\"text\":\"Gold found in cod!\",\"color\":\"gold\"}");
        gold.setComment("25% chance for gold when catching cod");
        examples.add(gold);

        CustomDropEntry diamond = new CustomDropEntry();
        diamond.setCatchId("minecraft:salmon");
        diamond.setItemId("minecraft:diamond");
        diamond.setDropChance(5.0f);
        diamond.setNbtData("{display:{Name:'{\"text\":\"Lucky Diamond\",\"color\":\"aqua\"}'}}");
        diamond.setRequiredWeather("rain");
        diamond.setRequiredTimeOfDay("night");
        diamond.setComment("Rare diamond only during rain at night");
        examples.add(diamond);

        return examples;
    }
}
