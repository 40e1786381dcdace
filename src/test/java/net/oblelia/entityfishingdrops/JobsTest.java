/*
 * Drives each job of the mod through the StandInServer that StandInTestBase starts per test in a
 * fresh game folder, reading results from the console, the player's messages, the performed
 * commands and the dropped stacks. A second StandInServer on the same folder acts as a restart,
 * which is how saved state and config recovery are checked.
 */
package net.oblelia.entityfishingdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import net.oblelia.entityfishingdrops.config.model.CustomDropEntry;
import standin.StandInServer;

/** One test for each job that the mod offers. */
class JobsTest extends StandInTestBase {

    @Test
    void startLoadsTheModOntoBothBuses() throws Exception {
        // Each step checks one hookup: the mod descriptor on the classpath, files written during
        // setup, the command registered at server start, and the catch handler.
        String modsToml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
        assertTrue(modsToml.contains("modId=\"entityfishingdrops\""));
        assertTrue(Files.exists(config("README.txt")), "setup ran on the mod bus");
        standIn.handle("fishingdrops list");
        assertTrue(console().contains("§6Available Fishing Events:"), "the mod got ServerStartingEvent");
        rules("Normal Drops/Global_Fishing_Drops.json", "[{\"itemId\": \"minecraft:stick\"}]");
        assertEquals(List.of("minecraft:stick x1"), fish("minecraft:cod"), "FishingEventHandler got the catch");
    }

    @Test
    void firstStartWritesTheConfigAndLaterStartsKeepIt() throws Exception {
        // The five folders are those of DEFAULT_EVENTS, each with its own Drops folder.
        for (String event : List.of("Easter", "Winter", "Summer", "Halloween", "Christmas")) {
            assertTrue(Files.isDirectory(config("Event Drops/" + event + "/Drops")));
        }
        assertTrue(Files.isDirectory(config("Normal Drops/Drops")));
        // init writes an empty list when the file is missing, and pretty-printed Gson prints that
        // as just [].
        assertEquals("[]", Files.readString(config("Normal Drops/Global_Fishing_Drops.json")));
        assertTrue(Files.readString(config("Normal Drops/Global_Fishing_Drops.example")).contains("\"catchId\": \"minecraft:cod\""));
        for (String file : List.of("Active_Events.json", "Event_Messages.json", "Event_Messages.json.backup", "README.txt")) {
            assertTrue(Files.exists(config(file)), file);
        }
        // With m, ^ and $ match at line breaks, and with s the dot spans lines, so each match runs
        // from a line holding only { to the next line holding only }.
        Matcher example = Pattern.compile("(?ms)^\\{$.*?^}$").matcher(Files.readString(config("README.txt")));
        // Seven blocks must exist, and Gson throws on any that does not parse as a
        // CustomDropEntry.
        for (int count = 0; count < 7; count++) {
            assertTrue(example.find());
            new Gson().fromJson(example.group(), CustomDropEntry.class);
        }

        // A second start must keep the edit, since init writes the global files only when they are
        // missing.
        Files.writeString(config("Normal Drops/Global_Fishing_Drops.json"), "[{\"itemId\": \"minecraft:bone\"}]");
        new StandInServer("Alex");
        assertEquals("[{\"itemId\": \"minecraft:bone\"}]", Files.readString(config("Normal Drops/Global_Fishing_Drops.json")));
    }

    @Test
    void commandsAreForOperatorsOnly() {
        // The player fails the command's requirement, so the dispatcher treats fishingdrops as
        // unknown and sends one error message.
        standIn.handle("player fishingdrops list");
        assertEquals(1, standIn.player.messages.size());
        assertTrue(standIn.player.messages.get(0).startsWith("Unknown or incomplete command"));
        standIn.handle("player fishingdrops reload");
        assertTrue(console().isEmpty());

        standIn.handle("fishingdrops list");
        // The header plus one line per default event.
        assertEquals(6, console().size());
    }

    @Test
    void catchDropsTheItemsOfMatchingRules() throws Exception {
        // No maxAmount is set, yet the main stack has exactly 2; extraDropChance 100 makes a
        // second, untagged stack of 3 certain.
        rules("Normal Drops/Drops/minecraft_cod.json", """
                [{"catchId": "minecraft:cod", "itemId": "minecraft:diamond", "minAmount": 2,
                  "nbtData": "{display:{Name:'{\\"text\\":\\"Lucky Diamond\\"}'}}",
                  "extraDropChance": 100, "extraAmountMin": 3, "dropCommand": "give {player} minecraft:emerald 1"}]""");

        // The tag is the nbtData parsed and printed back, so the single-quoted name turns
        // double-quoted with escaped inner quotes.
        assertEquals(List.of("minecraft:diamond x2 {display:{Name:\"{\\\"text\\\":\\\"Lucky Diamond\\\"}\"}}",
                "minecraft:diamond x3"), fish("minecraft:cod"));
        // dropCommand runs once, with {player} filled in as Alex.
        assertEquals(List.of("fishingdrops reload", "give Alex minecraft:emerald 1"), performed());

        // Salmon misses catchId, so nothing drops and no command joins the two already performed.
        assertEquals(List.of(), fish("minecraft:salmon"));
        assertEquals(2, performed().size());
    }

    @Test
    void catchRunsTheRuleCommandWithPlaceholders() throws Exception {
        rules("Normal Drops/Global_Fishing_Drops.json", "[{\"catchId\": \"minecraft:cod\", \"command\": \"say {player} {x} {y} {z} {world} {biome}\"}]");
        fish("minecraft:salmon");
        // Index 1 skips the reload run by rules; the values are Alex's name, position, dimension
        // and biome.
        assertEquals("say Alex 8 64 -4 minecraft:overworld minecraft:plains", performed().get(1));
    }

    @Test
    void conditionsOnDimensionBiomeWeatherAndTime() throws Exception {
        rules("Normal Drops/conditions.json", """
                [{"itemId": "minecraft:bone", "requiredDimensions": ["minecraft:the_nether"]},
                 {"itemId": "minecraft:stick", "requiredBiomes": ["minecraft:ocean", "minecraft:river"]},
                 {"itemId": "minecraft:bowl", "requiredWeather": "clear"},
                 {"itemId": "minecraft:leather", "requiredWeather": "rain"},
                 {"itemId": "minecraft:ink_sac", "requiredWeather": "THUNDER"},
                 {"itemId": "minecraft:lily_pad", "requiredTimeOfDay": "day"},
                 {"itemId": "minecraft:string", "requiredTimeOfDay": "night"}]""");

        // At first only the clear and day rules drop, in file order.
        assertEquals(List.of("minecraft:bowl x1", "minecraft:lily_pad x1"), fish("minecraft:cod"));
        for (String line : List.of("dimension minecraft:the_nether", "biome minecraft:ocean", "weather rain", "time 13000")) {
            standIn.handle(line);
        }
        // Time 13000 counts as night, and in rain only the rain rule of the three weather rules
        // applies.
        assertEquals(List.of("minecraft:bone x1", "minecraft:stick x1", "minecraft:leather x1", "minecraft:string x1"),
                fish("minecraft:cod"));
        standIn.handle("weather thunder");
        standIn.handle("time 30000");
        // THUNDER matches regardless of case, thunder is not rain, and 30000 is tick 6000 of the
        // next 24000-tick day, so the day rule applies again.
        assertEquals(List.of("minecraft:bone x1", "minecraft:stick x1", "minecraft:ink_sac x1", "minecraft:lily_pad x1"),
                fish("minecraft:cod"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        Files.writeString(config("Normal Drops/Drops/minecraft_cod.json"), "[{\"itemId\": \"minecraft:stick\"}]");
        // The file was written without a reload, so the rules loaded at start still apply.
        assertEquals(List.of(), fish("minecraft:cod"));
        // Active_Events.json is left broken, yet reload must report success first and pick up the
        // new rule.
        Files.writeString(config("Active_Events.json"), "[\"Winter\",");
        standIn.handle("fishingdrops reload");
        assertEquals("§aFishing drops configuration reloaded successfully!", console().get(0));
        assertEquals(List.of("minecraft:stick x1"), fish("minecraft:cod"));
    }

    @Test
    void switchingAnEventTellsPlayersAndAppliesItsRules() throws Exception {
        // loadFolder reads the event folder before its Drops folder, so stick precedes bone.
        Files.writeString(config("Event Drops/Winter/Winter.json"), "[{\"itemId\": \"minecraft:stick\"}]");
        Files.writeString(config("Event Drops/Winter/Drops/minecraft_cod.json"), "[{\"itemId\": \"minecraft:bone\"}]");
        assertEquals(List.of(), fish("minecraft:cod"));

        // No reload ran after the files were written, so the rules apply only if switching the
        // event rereads them.
        standIn.handle("fishingdrops event Winter true");
        assertEquals(List.of("§6[Events] §b[WINTER] Winter event has been enabled!"), standIn.player.messages);
        assertTrue(Files.readString(config("Active_Events.json")).contains("Winter"));
        assertEquals(List.of("minecraft:stick x1", "minecraft:bone x1"), fish("minecraft:cod"));

        standIn.handle("fishingdrops event Winter false");
        assertEquals("§6[Events] §7[WINTER] Winter event has been disabled!", standIn.player.messages.get(1));
        assertEquals(List.of(), fish("minecraft:cod"));

        // A name without a folder is refused and never saved to Active_Events.json.
        standIn.handle("fishingdrops event Spring true");
        assertEquals("§cEvent folder 'Spring' not found!", console().get(console().size() - 1));
        assertFalse(Files.readString(config("Active_Events.json")).contains("Spring"));
    }

    @Test
    void eventStatus() {
        standIn.handle("fishingdrops event Easter");
        standIn.handle("fishingdrops event Easter true");
        standIn.handle("fishingdrops event Easter");
        // The quoted argument is read whole, space included.
        standIn.handle("fishingdrops event \"Mid Summer\"");
        assertEquals(List.of("§7Event 'Easter' is §cDISABLED", "§aEnabled fishing event: Easter",
                "§7Event 'Easter' is §aENABLED", "§cEvent folder 'Mid Summer' not found!"), console());
    }

    @Test
    void listShowsEveryEventFolderWithItsState() throws Exception {
        standIn.handle("fishingdrops event Summer true");
        console().clear();
        standIn.handle("fishingdrops list");
        // Listed in name order, with only Summer ticked.
        assertEquals(List.of("§6Available Fishing Events:", "  §c✗ §7Christmas", "  §c✗ §7Easter", "  §c✗ §7Halloween",
                "  §a✓ §7Summer", "  §c✗ §7Winter"), console());

        console().clear();
        for (File event : config("Event Drops").toFile().listFiles()) {
            // File.delete removes only empty directories, so each Drops folder must go before its
            // event folder.
            new File(event, "Drops").delete();
            event.delete();
        }
        standIn.handle("fishingdrops list");
        assertEquals(List.of("§7No event folders found."), console());
    }

    @Test
    void completesEventNames() {
        var dispatcher = standIn.server.m_129892_().m_82094_();
        // The word after the final space is completed, so Wi yields only Winter and an empty word
        // yields all five default events.
        assertEquals(List.of("Winter"), dispatcher.getCompletionSuggestions("fishingdrops event Wi", standIn.server.m_129893_()).join().getList());
        assertEquals(5, dispatcher.getCompletionSuggestions("fishingdrops event ", standIn.server.m_129893_()).join().getList().size());
    }

    @Test
    void enabledEventsApplyFromTheFirstCatchAfterARestart() throws Exception {
        Files.writeString(config("Event Drops/Halloween/Drops/minecraft_cod.json"), "[{\"itemId\": \"minecraft:bone\"}]");
        // The enabled state is saved to Active_Events.json, so the new server on the same folder
        // uses Halloween's rules from the first catch.
        standIn.handle("fishingdrops event Halloween true");

        standIn = new StandInServer("Alex");
        assertEquals(List.of("minecraft:bone x1"), fish("minecraft:cod"));
    }

    @Test
    void brokenEventMessagesAreRecoveredFromBackupElseReset() throws Exception {
        // The main file is cut off while the backup is valid, so the restarted server's enable
        // message comes from the backup.
        Files.writeString(config("Event_Messages.json.backup"), "{\"enable\": {\"Winter\": \"Snow!\"}, \"disable\": {\"Winter\": \"Thaw!\"}}");
        Files.writeString(config("Event_Messages.json"), "{\"enable\": {");
        standIn = new StandInServer("Alex");
        standIn.handle("fishingdrops event Winter true");
        assertEquals(List.of("Snow!"), standIn.player.messages);

        Files.writeString(config("Event_Messages.json.backup"), "{broken");
        Files.writeString(config("Event_Messages.json"), "{broken");
        // With both copies broken, startup rewrites the default messages and keeps the broken text
        // in an Event_Messages.json.corrupted. file; standIn is not replaced because this server
        // is only started.
        new StandInServer("Alex");
        assertTrue(Files.readString(config("Event_Messages.json")).contains("[WINTER] Winter event has been enabled!"));
        try (var files = Files.list(config(""))) {
            var corrupted = files.filter(file -> file.getFileName().toString().startsWith("Event_Messages.json.corrupted.")).findFirst().orElseThrow();
            assertEquals("{broken", Files.readString(corrupted));
        }
    }
}
