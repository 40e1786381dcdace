package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the host: a count of one item, with an optional tag. */
public class ItemStack {
    private final Item item;
    public final int count;
    public CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    /**
     * Always the registry id here; the game shows the tag's custom name or the item's own name.
     */
    public Component m_41611_() {
        return Component.m_237113_(ForgeRegistries.ITEMS.getKey(item).toString());
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return ForgeRegistries.ITEMS.getKey(item) + " x" + count + (tag == null ? "" : " " + tag);
    }
}
