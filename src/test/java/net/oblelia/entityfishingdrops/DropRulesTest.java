/*
 * Each test writes one rules file through rules, which also reloads, then fishes and compares the
 * dropped stacks or the performed commands.
 */
package net.oblelia.entityfishingdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The rules that every catch rests on. */
class DropRulesTest extends StandInTestBase {

    @Test
    void amountFallsInTheWholeRangeFromMinToMax() throws Exception {
        rules("Normal Drops/Global_Fishing_Drops.json", "[{\"itemId\": \"minecraft:emerald\", \"minAmount\": 2, \"maxAmount\": 5}]");
        Set<String> seen = new HashSet<>();
        // Two hundred catches make it near certain that each amount from 2 to 5 appears, so both
        // bounds are reached.
        for (int i = 0; i < 200; i++) {
            seen.addAll(fish("minecraft:cod"));
        }
        assertEquals(Set.of("minecraft:emerald x2", "minecraft:emerald x3", "minecraft:emerald x4", "minecraft:emerald x5"), seen);
    }

    @Test
    void badNbtDataStillDropsTheItem() throws Exception {
        // The nbtData stops after display: and cannot parse, yet the plain stack must still drop.
        rules("Normal Drops/Global_Fishing_Drops.json", "[{\"itemId\": \"minecraft:diamond\", \"nbtData\": \"{display:\"}]");
        assertEquals(List.of("minecraft:diamond x1"), fish("minecraft:cod"));
    }

    @Test
    void cooldownsBlockTheSecondRun() throws Exception {
        rules("Normal Drops/Global_Fishing_Drops.json", """
                [{"command": "say once", "commandCooldown": 60},
                 {"itemId": "minecraft:stick", "dropCommand": "say drop once", "dropCommandCooldown": 60},
                 {"command": "say always"}]""");
        // The first catch runs all three commands and the second runs only "say always"; performed
        // starts with the reload that rules ran.
        fish("minecraft:cod");
        fish("minecraft:cod");
        assertEquals(List.of("fishingdrops reload", "say once", "say drop once", "say always", "say always"), performed());
    }

    @Test
    void brokenRulesFileIsSkippedWhileOthersApply() throws Exception {
        rules("Normal Drops/Drops/minecraft_cod.json", "[{\"itemId\": \"minecraft:stick\"}]");
        // This file stops mid-array, so loadFolder logs and skips it while the Drops file still
        // applies.
        rules("Normal Drops/broken.json", "[{\"itemId\": \"minecraft:bone\",");
        assertEquals(List.of("minecraft:stick x1"), fish("minecraft:cod"));
    }
}
