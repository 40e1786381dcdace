/*
 * Writes a fixed, human-readable guide to the mod's JSON drop files, events and commands as
 * README.txt in the mod's own folder inside the game's config directory. generateReadme is the
 * public entry point: it resolves the target path, opens a UTF-8 writer on it, writes the single
 * string that getReadmeContent returns and logs either success or the caught I/O error. The class
 * keeps no fields, so the two static methods share no state and each call repeats the same work
 * from scratch. The method returns void, so the log is the only record of whether the write
 * worked.
 */
package net.oblelia.entityfishingdrops.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.loading.FMLPaths;
import net.oblelia.entityfishingdrops.Entityfishingdrops;

/**
 * Holds only static members and declares no constructor, so Java supplies a public no-argument
 * one, though an instance would have nothing to act on. Because nothing is cached here, every
 * generateReadme call looks the path up afresh and rewrites the file; two calls running at the
 * same time would both write the same file, and nothing in this class orders or locks them.
 * Neither method takes an argument, so the output depends only on where the config directory is
 * and on the text fixed in getReadmeContent.
 */
public class ReadmeGenerator {

    /**
     * Writes unconditionally: it never checks whether README.txt already exists or whether its
     * text has changed, so each call rewrites the file even when the bytes come out identical.
     * Only IOException is caught; an unchecked exception raised while resolving the path or
     * opening the writer, such as a SecurityException from FileWriter, passes straight to the
     * caller. On a caught failure the method still returns normally, so a caller that goes on to
     * read or list the folder cannot tell from this call whether the README is there.
     */
    public static void generateReadme() {
        // FMLPaths.CONFIGDIR.get() yields the config directory as a Path, toFile turns it into a
        // File, and the two-argument File constructor appends the child name with the platform
        // separator. For a game whose config directory is run/config, configDir is
        // run/config/EntityFishingDrops. Building a File does no I/O, so a missing directory is
        // only noticed when the writer opens. The name is matched literally, so on a
        // case-sensitive file system a folder spelled with other capitals is a different
        // directory, and the text below names the same folder as config/EntityFishingDrops/, so
        // renaming one without the other leaves the guide pointing at the wrong place.
        File configDir = new File(FMLPaths.CONFIGDIR.get().toFile(), "EntityFishingDrops");
        // The name README.txt is the same one the folder tree in the text labels as "(this file)".
        // For the example above, readmeFile is run/config/EntityFishingDrops/README.txt. Like
        // configDir, this is only a path value; nothing is created or opened until the FileWriter
        // below. If a directory rather than a file already exists under this name, opening the
        // writer fails with an IOException, which is logged in the catch below.
        File readmeFile = new File(configDir, "README.txt");

        // The FileWriter truncates an existing README.txt, so every call overwrites the whole
        // file and any hand edits to it are lost. The target directory must already exist, because
        // this method never creates it. If the directory is missing, FileWriter throws
        // FileNotFoundException, which is an IOException and ends up in the catch below rather
        // than reaching the caller.
        try (FileWriter writer = new FileWriter(readmeFile, StandardCharsets.UTF_8)) {
            // The whole guide goes out in one write call. The writer encodes it as UTF-8, which
            // matters because the folder tree uses box-drawing characters such as ├, │ and └; each
            // is one char in Java but three bytes in UTF-8, so the file is larger in bytes than
            // the string is in chars. A charset lacking these characters would replace them with
            // substitute characters. The FileWriter(File, Charset) constructor used above needs
            // Java 11 or later. Characters are buffered by the writer and reach the disk at the
            // latest when try-with-resources closes it, which happens after this statement and the
            // log line below.
            writer.write(getReadmeContent());
            // This info line runs after write returns but before the writer is closed, so it can
            // appear even though the final flush on close still fails. In that case the close
            // error reaches the catch below, and the log shows both the success line and the error
            // line for the same call. The message is fixed and does not include the path, so
            // finding where the file went means following the config directory resolution above.
            Entityfishingdrops.LOGGER.info("Generated README.txt file");
        } catch (IOException e) {
            // Every IOException ends here: a failed open, a failed write or a failed close. It is
            // logged with its stack trace and then swallowed, so the method returns as if it had
            // worked and the mod carries on. If the writer had already been opened, README.txt may
            // be left empty or holding only part of the guide, and it stays that way until a later
            // call succeeds. When write fails and close then fails too, the close exception is
            // attached to the logged one as suppressed rather than replacing it.
            Entityfishingdrops.LOGGER.error("Failed to generate README.txt", e);
        }
    }

    /**
     * Returns the same text on every call and takes no input, so nothing about the running game,
     * the loaded drop files or the active events shows up in the README. Because the result is a
     * compile-time constant, Java interns it, so each call returns the same String instance. The
     * literals contain non-ASCII box-drawing characters, so this source must be compiled as UTF-8;
     * compiled under another encoding, those characters would already be garbled in the class file
     * before the writer ever encodes them. The rows of equals signs and the leading spaces before
     * headings only shape the layout of the plain text.
     */
    private static String getReadmeContent() {
        // The whole text is built only from string literals joined with +, so it is a compile-time
        // constant. Java folds it into one string, and no concatenation happens when the method is
        // called. Every line ends in a bare "\n" rather than the platform line separator, so the
        // file always has LF line endings. Field names, defaults, ranges, commands and folder
        // names in this text are plain prose. Nothing in this class ties them to the code that
        // reads the JSON files or registers the commands, so a change to those leaves this text
        // out of step until it is edited here by hand. Inside the examples, every \" becomes a
        // literal quote in the written file, and every \\\" becomes \", which keeps a quote
        // inside a JSON string.
        return "================================================================================\n" +
                "                        ENTITY FISHING DROPS MOD\n" +
                "                           Complete Guide\n" +
                "================================================================================\n\n" +

                "OVERVIEW:\n" +
                "This mod allows server administrators to configure custom drops, commands, and\n" +
                "effects that trigger when players catch fish or other fishing items. Perfect\n" +
                "for adding rewards, events, and custom fishing mechanics to your server.\n\n" +

                "The mod uses a clean JSON format that only includes the fields you actually need,\n" +
                "making configuration files easier to read and maintain.\n\n" +

                "================================================================================\n" +
                "                            FOLDER STRUCTURE\n" +
                "================================================================================\n\n" +

                "config/EntityFishingDrops/\n" +
                "├── README.txt (this file)\n" +
                "├── Active_Events.json (tracks enabled events)\n" +
                "├── Normal Drops/\n" +
                "│   ├── Global_Fishing_Drops.json (always active global drops)\n" +
                "│   ├── Global_Fishing_Drops.example (documentation)\n" +
                "│   ├── Custom_Global_File.json (your custom global files)\n" +
                "│   └── Drops/\n" +
                "│       ├── minecraft_cod.json (item-specific drops)\n" +
                "│       └── minecraft_salmon.json\n" +
                "└── Event Drops/\n" +
                "    ├── Easter/\n" +
                "    │   ├── Global_Easter_Drops.json (easter global drops)\n" +
                "    │   └── Drops/\n" +
                "    │       └── minecraft_salmon.json (easter item drops)\n" +
                "    ├── Winter/\n" +
                "    ├── Summer/\n" +
                "    ├── Halloween/\n" +
                "    └── Christmas/\n\n" +

                "================================================================================\n" +
                "                              COMMANDS\n" +
                "================================================================================\n\n" +

                "/fishingdrops reload\n" +
                "  - Reloads all configuration files\n" +
                "  - Use after making changes to JSON files\n" +
                "  - Requires operator permissions\n\n" +

                "/fishingdrops event <event_name> <true/false>\n" +
                "  - Enable/disable fishing events\n" +
                "  - Example: /fishingdrops event Winter true\n" +
                "  - Available events: Easter, Winter, Summer, Halloween, Christmas\n" +
                "  - Loads all JSON files from Event Drops/<event_name>/ folder\n" +
                "  - Sends notification to all online players\n" +
                "  - Events persist through server restarts\n\n" +

                "================================================================================\n" +
                "                         CONFIGURATION FIELDS\n" +
                "================================================================================\n\n" +

                "The mod uses a clean JSON format - only fields you specify will appear in the\n" +
                "generated JSON files. All fields are optional unless otherwise noted.\n\n" +

                "CORE FIELDS:\n" +
                "- catchId: What item must be caught to trigger this entry\n" +
                "  - If specified: only triggers when catching this item\n" +
                "  - If omitted: triggers on ANY fishing catch\n" +
                "- itemId: What item to drop\n" +
                "- dropChance: Percentage chance for drop to occur (0-100). Default: 100\n" +
                "- minAmount: Minimum number of items to drop. Default: 1\n" +
                "- maxAmount: Maximum number of items to drop. Default: minAmount\n" +
                "- nbtData: Custom NBT data for the dropped item\n\n" +

                "COMMAND FIELDS:\n" +
                "- command: Command to run on fishing catch (global trigger)\n" +
                "- commandChance: Percentage chance for command to execute (0-100). Default: 100\n" +
                "- commandCooldown: Cooldown in seconds before command can run again. Default: 0\n" +
                "- dropCommand: Command to run when itemId actually drops\n" +
                "- dropCommandChance: Percentage chance for dropCommand to execute. Default: 100\n" +
                "- dropCommandCooldown: Cooldown in seconds for dropCommand. Default: 0\n\n" +

                "CONDITION FIELDS:\n" +
                "- requiredDimensions: List of dimensions where this works\n" +
                "  Example: [\"minecraft:overworld\", \"minecraft:nether\"]\n" +
                "- requiredBiomes: List of biomes where this works\n" +
                "  Example: [\"minecraft:ocean\", \"minecraft:river\"]\n" +
                "- requiredWeather: Weather condition required\n" +
                "  Options: \"clear\", \"rain\", \"thunder\"\n" +
                "- requiredTimeOfDay: Time of day required\n" +
                "  Options: \"day\", \"night\"\n\n" +

                "EXTRA DROP FIELDS:\n" +
                "- extraDropChance: Chance for bonus items (0-100). Default: 0\n" +
                "- extraAmountMin: Minimum bonus items. Default: 1\n" +
                "- extraAmountMax: Maximum bonus items. Default: extraAmountMin\n\n" +

                "OTHER FIELDS:\n" +
                "- comment: Description for your reference (not used by mod)\n\n" +

                "================================================================================\n" +
                "                           COMMAND PLACEHOLDERS\n" +
                "================================================================================\n\n" +

                "Use these placeholders in your commands:\n" +
                "- {player} - Player's username\n" +
                "- {x} - Player's X coordinate\n" +
                "- {y} - Player's Y coordinate\n" +
                "- {z} - Player's Z coordinate\n" +
                "- {world} - World/dimension name\n" +
                "- {biome} - Current biome\n\n" +

                "Examples:\n" +
                "- \"give {player} minecraft:diamond 1\"\n" +
                "- \"tellraw {player} {\\\"text\\\":\\\"You're at {x}, {y}, {z}!\\\",\\\"color\\\":\\\"green\\\"}\"\n" +
                "- \"effect give {player} minecraft:luck 60 1\"\n\n" +

                "================================================================================\n" +
                "                              EXAMPLES\n" +
                "================================================================================\n\n" +

                "GLOBAL COMMAND ONLY (triggers on any catch):\n" +
                "{\n" +
                "  \"command\": \"effect give {player} minecraft:luck 30 0\",\n" +
                "  \"commandChance\": 10.0,\n" +
                "  \"commandCooldown\": 300,\n" +
                "  \"comment\": \"10% chance to give luck effect on any fishing catch\"\n" +
                "}\n\n" +

                "GLOBAL DROP (drops on any catch):\n" +
                "{\n" +
                "  \"itemId\": \"minecraft:experience_bottle\",\n" +
                "  \"dropChance\": 5.0,\n" +
                "  \"minAmount\": 1,\n" +
                "  \"maxAmount\": 1,\n" +
                "  \"dropCommand\": \"tellraw {player} {\\\"text\\\":\\\"Bonus XP bottle!\\\",\\\"color\\\":\\\"green\\\"}\",\n" +
                "  \"dropCommandChance\": 100.0,\n" +
                "  \"comment\": \"5% chance for XP bottle on any fishing catch\"\n" +
                "}\n\n" +

                "ITEM-SPECIFIC DROP (only when catching cod):\n" +
                "{\n" +
                "  \"catchId\": \"minecraft:cod\",\n" +
                "  \"itemId\": \"minecraft:gold_nugget\",\n" +
                "  \"dropChance\": 25.0,\n" +
                "  \"minAmount\": 1,\n" +
                "  \"maxAmount\": 3,\n" +
                "  \"dropCommand\": \"tellraw {player} {\\\"text\\\":\\\"Gold found in cod!\\\",\\\"color\\\":\\\"gold\\\"}\",\n" +
                "  \"dropCommandChance\": 100.0,\n" +
                "  \"comment\": \"25% chance for gold when catching cod\"\n" +
                "}\n\n" +

                "COMBINED GLOBAL + SPECIFIC (global command + specific drop):\n" +
                "{\n" +
                "  \"catchId\": \"minecraft:salmon\",\n" +
                "  \"command\": \"effect give {player} minecraft:regeneration 10 0\",\n" +
                "  \"commandChance\": 100.0,\n" +
                "  \"commandCooldown\": 60,\n" +
                "  \"itemId\": \"minecraft:iron_nugget\",\n" +
                "  \"dropChance\": 15.0,\n" +
                "  \"minAmount\": 1,\n" +
                "  \"maxAmount\": 2,\n" +
                "  \"dropCommand\": \"tellraw {player} {\\\"text\\\":\\\"Iron from salmon!\\\",\\\"color\\\":\\\"gray\\\"}\",\n" +
                "  \"dropCommandChance\": 100.0,\n" +
                "  \"comment\": \"Always gives regen on any catch, 15% iron when catching salmon\"\n" +
                "}\n\n" +

                "RARE DROP WITH CONDITIONS:\n" +
                "{\n" +
                "  \"catchId\": \"minecraft:salmon\",\n" +
                "  \"itemId\": \"minecraft:diamond\",\n" +
                "  \"dropChance\": 5.0,\n" +
                "  \"minAmount\": 1,\n" +
                "  \"maxAmount\": 1,\n" +
                "  \"nbtData\": \"{display:{Name:'{\\\"text\\\":\\\"Lucky Diamond\\\",\\\"color\\\":\\\"aqua\\\"}'}}\",\n" +
                "  \"dropCommand\": \"tellraw @a {\\\"text\\\":\\\"{player} found a Lucky Diamond!\\\",\\\"color\\\":\\\"aqua\\\"}\",\n" +
                "  \"dropCommandChance\": 100.0,\n" +
                "  \"requiredWeather\": \"rain\",\n" +
                "  \"requiredTimeOfDay\": \"night\",\n" +
                "  \"comment\": \"Rare diamond only during rain at night\"\n" +
                "}\n\n" +

                "MODDED ITEM SUPPORT:\n" +
                "{\n" +
                "  \"catchId\": \"minecraft:cod\",\n" +
                "  \"itemId\": \"thermal:silver_ingot\",\n" +
                "  \"dropChance\": 15.0,\n" +
                "  \"minAmount\": 1,\n" +
                "  \"maxAmount\": 2,\n" +
                "  \"comment\": \"Works with any modded items\"\n" +
                "}\n\n" +

                "CLEAN MINIMAL EXAMPLE (only necessary fields):\n" +
                "{\n" +
                "  \"itemId\": \"minecraft:emerald\",\n" +
                "  \"dropChance\": 2.0,\n" +
                "  \"comment\": \"Simple 2% emerald drop\"\n" +
                "}\n\n" +

                "================================================================================\n" +
                "                            ACTIVE EVENTS\n" +
                "================================================================================\n\n" +

                "Events allow you to create seasonal or special fishing rewards:\n\n" +

                "AVAILABLE EVENTS:\n" +
                "- Easter: Spring-themed rewards\n" +
                "- Winter: Cold weather bonuses\n" +
                "- Summer: Warm weather rewards\n" +
                "- Halloween: Spooky seasonal drops\n" +
                "- Christmas: Holiday celebration items\n\n" +

                "HOW TO USE EVENTS:\n" +
                "1. Create event folder: Event Drops/Halloween/\n" +
                "2. Add JSON files with special drops\n" +
                "3. Enable with: /fishingdrops event Halloween true\n" +
                "4. Event stays active until disabled\n" +
                "5. Active events are saved in Active_Events.json\n\n" +

                "When events are active:\n" +
                "- Normal Drops are ALWAYS loaded\n" +
                "- Event Drops are ADDED to normal drops\n" +
                "- Players get more rewards during events\n" +
                "- Multiple events can be active simultaneously\n\n" +

                "================================================================================\n" +
                "                            BEST PRACTICES\n" +
                "================================================================================\n\n" +

                "ORGANIZATION:\n" +
                "- Use descriptive file names (minecraft_cod.json, rare_drops.json)\n" +
                "- Group related drops in same files\n" +
                "- Use comments to document your configurations\n" +
                "- Keep Global_Fishing_Drops.json for server-wide effects\n" +
                "- Only include fields you actually need (cleaner JSON)\n\n" +

                "BALANCING:\n" +
                "- Start with low drop chances (1-10%) for rare items\n" +
                "- Use cooldowns on powerful commands\n" +
                "- Test with dropChance: 100.0 during development\n" +
                "- Consider server economy when adding valuable drops\n\n" +

                "PERFORMANCE:\n" +
                "- Avoid too many complex conditions\n" +
                "- Use reasonable cooldowns on commands\n" +
                "- Don't create hundreds of drop entries\n" +
                "- Group similar drops in single files\n\n" +

                "PLAYER EXPERIENCE:\n" +
                "- Use tellraw commands to notify players of special drops\n" +
                "- Create themed events for holidays\n" +
                "- Balance rewards with server progression\n" +
                "- Provide variety in drop types and commands\n\n" +

                "JSON FORMATTING:\n" +
                "- Only include fields you need (mod ignores null/default values)\n" +
                "- Use proper JSON syntax validation\n" +
                "- Keep comments descriptive but concise\n" +
                "- Organize entries logically within files\n\n" +

                "================================================================================\n" +
                "                           TROUBLESHOOTING\n" +
                "================================================================================\n\n" +

                "DROPS NOT WORKING:\n" +
                "1. Check server console for error messages\n" +
                "2. Verify JSON syntax (use online JSON validator)\n" +
                "3. Ensure mod is installed and loaded\n" +
                "4. Use /fishingdrops reload after changes\n" +
                "5. Test with dropChance: 100.0 for guaranteed triggers\n" +
                "6. Check that required conditions are met (weather, biome, etc.)\n\n" +

                "COMMANDS NOT EXECUTING:\n" +
                "1. Check command syntax and permissions\n" +
                "2. Verify placeholder usage ({player}, etc.)\n" +
                "3. Test commands manually in server console\n" +
                "4. Check cooldowns aren't preventing execution\n" +
                "5. Ensure commandChance is set appropriately\n\n" +

                "MODDED ITEMS NOT WORKING:\n" +
                "1. Verify correct mod:item format (e.g., \"thermal:silver_ingot\")\n" +
                "2. Check if mod is installed and loaded\n" +
                "3. Use /give command to test item IDs\n" +
                "4. Check mod's documentation for correct item names\n" +
                "5. Ensure mod is loaded before EntityFishingDrops\n\n" +

                "JSON SYNTAX ERRORS:\n" +
                "1. Use online JSON validator\n" +
                "2. Check for missing commas, quotes, brackets\n" +
                "3. Ensure proper escaping of quotes in NBT data\n" +
                "4. Remove trailing commas from last entries\n" +
                "5. Verify all strings are properly quoted\n\n" +

                "EVENT ISSUES:\n" +
                "1. Check Active_Events.json for enabled events\n" +
                "2. Verify event folder exists and has JSON files\n" +
                "3. Use /fishingdrops event <name> false then true to reset\n" +
                "4. Check server logs for loading errors\n" +
                "5. Ensure event names match folder names exactly\n\n" +

                "CLEAN JSON NOT GENERATING:\n" +
                "1. Ensure you're using the latest version\n" +
                "2. Delete existing files to regenerate clean versions\n" +
                "3. Check that only needed fields are being set in code\n" +
                "4. Verify Gson configuration excludes null values\n\n" +

                "================================================================================\n" +
                "                              SUPPORT\n" +
                "================================================================================\n\n" +

                "For additional help:\n" +
                "- Check server console logs for detailed error messages\n" +
                "- Test configurations in creative mode for faster iteration\n" +
                "- Start with simple examples and add complexity gradually\n" +
                "- Use /fishingdrops reload frequently during testing\n" +
                "- Backup configurations before making major changes\n\n" +

                "The mod generates clean, minimal JSON files that only include the fields you\n" +
                "actually use, making them easier to read and maintain.\n\n" +

                "DEBUGGING TIPS:\n" +
                "- Enable debug logging for detailed information\n" +
                "- Test one configuration at a time\n" +
                "- Use simple drop chances (like 100.0) during testing\n" +
                "- Verify item IDs with /give commands first\n" +
                "- Check that events are properly enabled\n\n" +

                "Remember: Always backup your configurations before making major changes!\n\n" +

                "================================================================================\n";
    }
}
