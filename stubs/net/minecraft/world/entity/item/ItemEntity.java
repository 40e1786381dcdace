package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for the host: a dropped stack lying in the world. */
public class ItemEntity extends Entity {
    public final ItemStack stack;

    /**
     * Gives the item no random starting motion, which the game's constructor does.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z);
        this.stack = stack;
    }

    @Override
    public String toString() {
        return "item " + stack + " at " + m_20182_().x() + " " + m_20182_().y() + " " + m_20182_().z();
    }
}
