package net.oblelia.entityfishingdrops.config.model;

import java.util.List;

public class FishingDropEntry {
    public String triggerItem;           // item that was fished (e.g. "minecraft:trident")
    public double chance = 1.0;
    public List<String> drops;           // list of item ids ["minecraft:diamond","mymod:blueprint"]
    public List<String> commands;        // optional server commands
    public List<String> conditions;      // optional list of conditions
    public String biome;                 // optional biome id
    public String dimension;             // optional dim id (e.g. minecraft:overworld)
    /**
     * The default bounds span the whole int range, so leaving both unset imposes no height limit.
     */
    public int minY = Integer.MIN_VALUE;
    public int maxY = Integer.MAX_VALUE;
    public boolean consumeOriginal = false; // if true, remove the original fished item
}
