package net.minecraft.world.item;

/** Stand-in for the host: an item type; its id is kept by the item registry. */
public class Item {
}
