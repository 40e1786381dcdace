package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

/** Stand-in for the host: the item registry, holding the vanilla items that the stand-in knows. */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();

    static {
        for (String id : new String[] {"cod", "salmon", "tropical_fish", "pufferfish", "bow", "enchanted_book",
                "fishing_rod", "name_tag", "nautilus_shell", "saddle", "lily_pad", "bowl", "leather", "leather_boots",
                "rotten_flesh", "stick", "string", "bone", "ink_sac", "tripwire_hook", "diamond", "emerald",
                "gold_nugget", "iron_nugget", "experience_bottle", "gold_ingot", "iron_ingot"}) {
            ITEMS.register("minecraft:" + id, new Item());
        }
    }
}
