package net.minecraftforge.event.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Stand-in for the host: posted on the game bus when a player reels in a catch. */
public class ItemFishedEvent extends Event {
    private final NonNullList<ItemStack> drops;
    private final Player player;

    public ItemFishedEvent(NonNullList<ItemStack> drops, Player player) {
        this.drops = drops;
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public NonNullList<ItemStack> getDrops() {
        return drops;
    }
}
