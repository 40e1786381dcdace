/*
 * Turns each fishing catch into configured side effects by walking every drop entry from the
 * config manager. Each entry first has to pass its dimension, biome, weather and time checks. A
 * passing entry then may run its global command and may spawn its item at the given position. The
 * item drop can be followed by an extra stack and a drop-specific command. Chances are rolled with
 * Math.random on a 0–100 scale. The command cooldowns live in two static maps keyed by player UUID
 * plus command text, shared by all entries and all players on this server.
 */
package net.oblelia.entityfishingdrops.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.oblelia.entityfishingdrops.Entityfishingdrops;
import net.oblelia.entityfishingdrops.config.FishingDropsConfigManager;
import net.oblelia.entityfishingdrops.config.model.CustomDropEntry;

public class FishingDropProcessor {

    /**
     * Values are epoch seconds of the last run. Because the key includes the command text, two
     * entries with identical commands share one cooldown for the same player.
     */
    private static final Map<String, Long> commandCooldowns = new HashMap<>();
    private static final Map<String, Long> dropCommandCooldowns = new HashMap<>();

    public static void processFishingCatch(ServerPlayer player, ItemStack caughtItem, ServerLevel world, BlockPos pos) {
        List<CustomDropEntry> allDrops = FishingDropsConfigManager.getAllDropEntries();
        String caughtItemId = ForgeRegistries.ITEMS.getKey(caughtItem.m_41720_()).toString();

        Entityfishingdrops.LOGGER.debug("Processing fishing catch: {} at {}", caughtItemId, pos);

        // Entries are processed in config order, and every passing entry fires; this is not a
        // weighted pick of a single winner.
        for (CustomDropEntry dropEntry : allDrops) {
            // An exception from one entry is logged, and the loop moves on to the remaining
            // entries.
            try {
                // Check ALL conditions first (biome, dimension, weather, time)
                if (!checkAllConditions(dropEntry, player, world, pos)) {
                    continue;
                }

                // Process the global command if it exists (works for any catch)
                processGlobalCommand(dropEntry, player, world);

                // Process the item drop if it exists
                processItemDrop(dropEntry, player, world, pos, caughtItemId);

            } catch (Exception e) {
                Entityfishingdrops.LOGGER.error("Error processing fishing drop entry (itemId={}, command={}): {}",
                        dropEntry.getItemId(), dropEntry.getCommand(), e.getMessage(), e);
            }
        }
    }

    /**
     * Runs the entry's command whenever the conditions passed, independent of catchId and of
     * whether an item drops. The chance check rolls in [0,100). With a chance of 25, rolls above
     * 25 skip it.
     */
    private static void processGlobalCommand(CustomDropEntry dropEntry, ServerPlayer player, ServerLevel world) {
        if (dropEntry.getCommand() == null || dropEntry.getCommand().isEmpty()) {
            return;
        }

        // Check command chance
        if (Math.random() * 100 > dropEntry.getCommandChance()) {
            Entityfishingdrops.LOGGER.debug("Global command failed chance check: {}%", dropEntry.getCommandChance());
            return;
        }

        // Check cooldown
        String cooldownKey = player.m_20148_() + ":" + dropEntry.getCommand();
        long currentTime = System.currentTimeMillis() / 1000;

        if (commandCooldowns.containsKey(cooldownKey)) {
            long lastExecution = commandCooldowns.get(cooldownKey);
            // With a cooldown of 30, last run at second 100 and now at 120, 20 < 30 blocks the run
            // and the log reports 10 seconds remaining. The default cooldown of 0 never blocks.
            if (currentTime - lastExecution < dropEntry.getCommandCooldown()) {
                Entityfishingdrops.LOGGER.debug("Global command on cooldown for {} more seconds",
                        dropEntry.getCommandCooldown() - (currentTime - lastExecution));
                return;
            }
        }

        executeCommand(dropEntry.getCommand(), player, world);
        // executeCommand catches its own errors, so this timestamp is stored even when the command
        // itself fails.
        commandCooldowns.put(cooldownKey, currentTime);
        Entityfishingdrops.LOGGER.debug("Executed global command: {}", dropEntry.getCommand());
    }

    /**
     * Gated in order by a non-empty itemId, an exact catchId match against the caught item's
     * registry id, then the drop chance roll. An item id the registry does not resolve stops the
     * drop. The extra stack and the drop command follow only after the item is spawned.
     */
    private static void processItemDrop(CustomDropEntry dropEntry, ServerPlayer player, ServerLevel world,
                                        BlockPos pos, String caughtItemId) {
        // Skip item drop if no item ID is specified
        if (dropEntry.getItemId() == null || dropEntry.getItemId().isEmpty()) {
            return;
        }

        // Check if this drop is for a specific catch item (drop group)
        if (dropEntry.getCatchId() != null && !dropEntry.getCatchId().isEmpty()) {
            // Example: a catchId of minecraft:cod skips this drop when the catch is
            // minecraft:salmon.
            if (!dropEntry.getCatchId().equals(caughtItemId)) {
                return;
            }
        }

        // Check drop chance
        if (Math.random() * 100 > dropEntry.getDropChance()) {
            Entityfishingdrops.LOGGER.debug("Item drop failed chance check: {}%", dropEntry.getDropChance());
            return;
        }

        ResourceLocation itemLocation = new ResourceLocation(dropEntry.getItemId());
        Item item = ForgeRegistries.ITEMS.getValue(itemLocation);

        if (item == null) {
            Entityfishingdrops.LOGGER.warn("Invalid item ID: {}", dropEntry.getItemId());
            return;
        }

        // Determine amount (random if range specified)
        int amount = dropEntry.getMinAmount();
        // The bound is max-min+1, so max is reachable. With min 2 and max 5 the draw is from 0–3,
        // giving 2–5. When max ≤ min, the amount stays at min.
        if (dropEntry.getMaxAmount() > dropEntry.getMinAmount()) {
            amount = dropEntry.getMinAmount() +
                    world.f_46441_.m_188503_(dropEntry.getMaxAmount() - dropEntry.getMinAmount() + 1);
        }

        // Create the item stack
        ItemStack dropStack = new ItemStack(item, amount);

        // Apply NBT data if present
        if (dropEntry.getNbtData() != null && !dropEntry.getNbtData().isEmpty()) {
            try {
                // An NBT string that fails to parse is logged, and the item still drops without
                // the tag.
                CompoundTag nbt = TagParser.m_129359_(dropEntry.getNbtData());
                dropStack.m_41751_(nbt);
            } catch (Exception e) {
                Entityfishingdrops.LOGGER.error("Error parsing NBT data '{}': {}", dropEntry.getNbtData(), e.getMessage());
            }
        }

        // Drop the item
        ItemEntity itemEntity = new ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, dropStack);
        // The +0.5 offsets place the spawned entity at the center of the block at pos.
        world.m_7967_(itemEntity);
        Entityfishingdrops.LOGGER.debug("Dropped {} x{} at {}", dropEntry.getItemId(), amount, pos);

        // Process extra drops if enabled
        processExtraDrops(dropEntry, player, world, pos);

        // Process drop-specific command if it exists
        processDropCommand(dropEntry, player, world);
    }

    /**
     * Rolls its own chance, independent of the main drop. A chance of 0 or less returns at once.
     * An item id that no longer resolves simply drops nothing extra. The amount range follows the
     * same min/max rule as the main drop.
     */
    private static void processExtraDrops(CustomDropEntry dropEntry, ServerPlayer player, ServerLevel world, BlockPos pos) {
        if (dropEntry.getExtraDropChance() <= 0 || dropEntry.getItemId() == null) {
            return;
        }

        // Check extra drop chance
        if (Math.random() * 100 <= dropEntry.getExtraDropChance()) {
            ResourceLocation itemLocation = new ResourceLocation(dropEntry.getItemId());
            Item item = ForgeRegistries.ITEMS.getValue(itemLocation);

            if (item != null) {
                // Determine extra amount
                int extraAmount = dropEntry.getExtraAmountMin();
                if (dropEntry.getExtraAmountMax() > dropEntry.getExtraAmountMin()) {
                    extraAmount = dropEntry.getExtraAmountMin() +
                            world.f_46441_.m_188503_(dropEntry.getExtraAmountMax() - dropEntry.getExtraAmountMin() + 1);
                }

                ItemStack extraStack = new ItemStack(item, extraAmount);

                // Drop the extra item
                ItemEntity extraEntity = new ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, extraStack);
                world.m_7967_(extraEntity);
                Entityfishingdrops.LOGGER.debug("Dropped extra {} x{}", dropEntry.getItemId(), extraAmount);
            }
        }
    }

    /**
     * Mirrors the global command logic but uses its own chance, cooldown value and cooldown map.
     * It is reached only after a successful item drop.
     */
    private static void processDropCommand(CustomDropEntry dropEntry, ServerPlayer player, ServerLevel world) {
        if (dropEntry.getDropCommand() == null || dropEntry.getDropCommand().isEmpty()) {
            return;
        }

        // Check drop command chance
        if (Math.random() * 100 > dropEntry.getDropCommandChance()) {
            Entityfishingdrops.LOGGER.debug("Drop command failed chance check: {}%", dropEntry.getDropCommandChance());
            return;
        }

        // Check cooldown
        String cooldownKey = player.m_20148_() + ":" + dropEntry.getDropCommand();
        long currentTime = System.currentTimeMillis() / 1000;

        if (dropCommandCooldowns.containsKey(cooldownKey)) {
            long lastExecution = dropCommandCooldowns.get(cooldownKey);
            if (currentTime - lastExecution < dropEntry.getDropCommandCooldown()) {
                Entityfishingdrops.LOGGER.debug("Drop command on cooldown for {} more seconds",
                        dropEntry.getDropCommandCooldown() - (currentTime - lastExecution));
                return;
            }
        }

        executeCommand(dropEntry.getDropCommand(), player, world);
        // Stored even if the command errored, since executeCommand swallows exceptions.
        dropCommandCooldowns.put(cooldownKey, currentTime);
        Entityfishingdrops.LOGGER.debug("Executed drop command: {}", dropEntry.getDropCommand());
    }

    private static void executeCommand(String command, ServerPlayer player, ServerLevel world) {
        if (command == null || command.isEmpty()) return;

        try {
            // Substitutes {player}, {x}, {y}, {z}, {world} and {biome} with the player's name,
            // coordinates, the level's dimension id and the biome id at the player's block. Each
            // placeholder replaces every occurrence of that token.
            String processedCommand = command
                    .replace("{player}", player.m_7755_().getString())
                    .replace("{x}", String.valueOf(player.m_146903_()))
                    .replace("{y}", String.valueOf(player.m_146904_()))
                    .replace("{z}", String.valueOf(player.m_146907_()))
                    .replace("{world}", world.m_46472_().m_135782_().toString())
                    .replace("{biome}", world.m_204166_(player.m_20183_())
                            .m_203543_().orElse(null).m_135782_().toString());

            // The command source is derived from the server's own source, with the player, level
            // and player position set on it, and 4 passed as its final value.
            CommandSourceStack commandSource = world.m_7654_().m_129893_()
                    .m_81329_(player)
                    .m_81327_(world)
                    .m_81348_(player.m_20182_())
                    .m_81325_(4);

            world.m_7654_().m_129892_().m_230957_(commandSource, processedCommand);
            Entityfishingdrops.LOGGER.debug("Executed command: {}", processedCommand);

        } catch (Exception e) {
            // Any failure, including in placeholder substitution, is logged here and not rethrown
            // to the caller.
            Entityfishingdrops.LOGGER.error("Error executing command '{}': {}", command, e.getMessage());
        }
    }

    /**
     * Checks run in the order dimension, biome, weather, time, and the first failure rejects the
     * entry. A null or empty requirement is skipped. The biome is read at pos, while command
     * placeholders use the player's position.
     */
    private static boolean checkAllConditions(CustomDropEntry dropEntry, ServerPlayer player, ServerLevel world, BlockPos pos) {
        // Check dimension requirement
        if (dropEntry.getRequiredDimensions() != null && !dropEntry.getRequiredDimensions().isEmpty()) {
            String currentDimension = world.m_46472_().m_135782_().toString();
            if (!dropEntry.getRequiredDimensions().contains(currentDimension)) {
                return false;
            }
        }

        // Check biome requirement
        if (dropEntry.getRequiredBiomes() != null && !dropEntry.getRequiredBiomes().isEmpty()) {
            String currentBiome = world.m_204166_(pos).m_203543_().orElse(null).m_135782_().toString();
            if (!dropEntry.getRequiredBiomes().contains(currentBiome)) {
                return false;
            }
        }

        // Check weather requirement
        if (dropEntry.getRequiredWeather() != null && !dropEntry.getRequiredWeather().isEmpty()) {
            boolean isRaining = world.m_46471_();
            boolean isThundering = world.m_46470_();

            // Values other than clear, rain or thunder match no case, so the weather does not
            // restrict the entry.
            switch (dropEntry.getRequiredWeather().toLowerCase()) {
                case "clear":
                    // clear rejects any rain, rain rejects thunderstorms, and thunder requires
                    // thunder. So during a thunderstorm only thunder entries, or entries with no
                    // weather requirement, pass.
                    if (isRaining) return false;
                    break;
                case "rain":
                    if (!isRaining || isThundering) return false;
                    break;
                case "thunder":
                    if (!isThundering) return false;
                    break;
            }
        }

        // Check time of day requirement
        if (dropEntry.getRequiredTimeOfDay() != null && !dropEntry.getRequiredTimeOfDay().isEmpty()) {
            // Example: a day time of 30000 gives 6000, which counts as day. 18000 counts as night.
            // Unknown time values restrict nothing.
            long timeOfDay = world.m_46468_() % 24000;
            // Minecraft day is 0-12000, night is 12000-24000
            boolean isDay = timeOfDay >= 0 && timeOfDay < 12000;

            switch (dropEntry.getRequiredTimeOfDay().toLowerCase()) {
                case "day":
                    if (!isDay) return false;
                    break;
                case "night":
                    if (isDay) return false;
                    break;
            }
        }

        return true;
    }
}
