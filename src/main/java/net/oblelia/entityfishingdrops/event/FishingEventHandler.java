package net.oblelia.entityfishingdrops.event;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.oblelia.entityfishingdrops.Entityfishingdrops;
import net.oblelia.entityfishingdrops.util.FishingDropProcessor;

/**
 * Event handler for fishing catches
 * Listens for when players catch items while fishing
 */
public class FishingEventHandler {

    /**
     * Fires when a player catches something while fishing
     * This is the main entry point for the mod's functionality
     */
    @SubscribeEvent
    public void onItemFished(ItemFishedEvent event) {
        // Get the player who caught the item
        Player player = event.getEntity();

        // Make sure we're on the server side (not client)
        Level world = player.m_9236_();
        if (world.f_46443_) {
            return; // Client-side, ignore
        }

        // Get what was caught (the drops list)
        NonNullList<ItemStack> drops = event.getDrops();

        // If nothing was caught, do nothing
        if (drops.isEmpty()) {
            return;
        }

        // Get the first caught item (usually there's only one)
        ItemStack caughtStack = drops.get(0);

        // Log what got caught
        Entityfishingdrops.LOGGER.debug("Player {} caught: {}",
                player.m_7755_().getString(),
                caughtStack.m_41611_().getString());

        // Process with FishingDropProcessor
        if (world instanceof ServerLevel serverLevel) {
            // Only the first stack is compared against catchId, and any other stacks in the catch
            // are ignored. The event's drops are never changed, so the normal catch always comes
            // through and custom drops are added beside it.
            try {
                FishingDropProcessor.processFishingCatch(
                        (ServerPlayer) player,
                        caughtStack,
                        serverLevel,
                        player.m_20183_()
                );
            } catch (Exception e) {
                // If our code fails, just prevent our mod from breaking the game
                Entityfishingdrops.LOGGER.error("Failed to process custom fishing drops for {}: {}",
                        player.m_7755_().getString(),
                        e.getMessage(),
                        e);
            }
        }
    }
}
