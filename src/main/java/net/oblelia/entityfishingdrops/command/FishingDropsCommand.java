/*
 * Builds the /fishingdrops command tree and its handlers, which turn chat input into calls on
 * EventManager and FishingDropsConfigManager and report back to the command source. reload
 * re-reads both managers, event toggles or queries one event folder by name, and list prints each
 * known event with a mark for its state. Handlers return 1 on success and 0 on failure. Reload and
 * toggle catch exceptions from the managers so they become chat errors.
 */
package net.oblelia.entityfishingdrops.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.oblelia.entityfishingdrops.config.FishingDropsConfigManager;
import net.oblelia.entityfishingdrops.event.EventManager;

public class FishingDropsCommand {
    
    /**
     * Suggestions are recomputed on every tab completion from EventManager.getAllEvents(), so
     * newly added event folders appear without registering the command again.
     */
    private static final SuggestionProvider<CommandSourceStack> EVENT_SUGGESTIONS = (context, builder) ->
        SharedSuggestionProvider.m_82970_(EventManager.getAllEvents(), builder);
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every branch hangs off a root guarded by a requires filter called with 2, so a source
        // that fails it can neither see nor run any subcommand.
        dispatcher.register(
            Commands.m_82127_("fishingdrops")
                .requires(source -> source.m_6761_(2))
                .then(
                    Commands.m_82127_("reload")
                        .executes(FishingDropsCommand::executeReload)
                )
                .then(
                    Commands.m_82127_("event")
                        .then(
                            Commands.m_82129_("eventName", StringArgumentType.string())
                                .suggests(EVENT_SUGGESTIONS)
                                .then(
                                    Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FishingDropsCommand::executeEvent)
                                )
                                .executes(FishingDropsCommand::executeEventStatus)
                        )
                )
                .then(
                    Commands.m_82127_("list")
                        .executes(FishingDropsCommand::executeList)
                )
        );
    }
    
    private static int executeReload(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        
        try {
            // The drops configuration is reloaded before the event manager; an exception from
            // either skips the success message and is reported with its message instead.
            FishingDropsConfigManager.reload();

            EventManager.reload();
            
            source.m_288197_(
                () -> Component.m_237113_("§aFishing drops configuration reloaded successfully!"), 
                true
            );
            
            return 1;
        } catch (Exception e) {
            source.m_81352_(
                Component.m_237113_("§cFailed to reload fishing drops configuration: " + e.getMessage())
            );
            return 0;
        }
    }
    
    private static int executeEvent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String eventName = StringArgumentType.getString(context, "eventName");
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        
        try {
            // Disabling uses no result from disableEvent, so it reports success for any name
            // unless it throws; only the enable path can report a missing folder, via enableEvent
            // returning false.
            if (!enabled) {
                EventManager.disableEvent(eventName);
                source.m_288197_(
                    () -> Component.m_237113_("§cDisabled fishing event: " + eventName), 
                    true
                );
                // The drops configuration is re-read after each toggle, after the feedback is
                // sent, so an exception here still lands in the catch and returns 0 even though
                // the toggle already happened.
                FishingDropsConfigManager.reload();
                return 1;
            }
            
            if (EventManager.enableEvent(eventName)) {
                source.m_288197_(
                    () -> Component.m_237113_("§aEnabled fishing event: " + eventName), 
                    true
                );
                FishingDropsConfigManager.reload();
                return 1;
            } else {
                source.m_81352_(
                    Component.m_237113_("§cEvent folder '" + eventName + "' not found!")
                );
                return 0;
            }
        } catch (Exception e) {
            source.m_81352_(
                Component.m_237113_("§cFailed to toggle event: " + e.getMessage())
            );
            return 0;
        }
    }
    
    private static int executeEventStatus(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String eventName = StringArgumentType.getString(context, "eventName");
        
        // Existence is checked first so an unknown name gets an error rather than being reported
        // as disabled.
        if (!EventManager.eventExists(eventName)) {
            source.m_81352_(
                Component.m_237113_("§cEvent folder '" + eventName + "' not found!")
            );
            return 0;
        }
        
        boolean isEnabled = EventManager.isEventEnabled(eventName);
        String status = isEnabled ? "§aENABLED" : "§cDISABLED";
        
        source.m_288197_(
            () -> Component.m_237113_("§7Event '" + eventName + "' is " + status), 
            false
        );
        
        return 1;
    }
    
    private static int executeList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        
        List<String> allEvents = EventManager.getAllEvents();
        
        // An empty list still counts as success and returns 1.
        if (allEvents.isEmpty()) {
            source.m_288197_(
                () -> Component.m_237113_("§7No event folders found."), 
                false
            );
            return 1;
        }
        
        source.m_288197_(
            () -> Component.m_237113_("§6Available Fishing Events:"), 
            false
        );
        
        for (String event : allEvents) {
            boolean isEnabled = EventManager.isEventEnabled(event);
            // Each event gets its own feedback line, and the lambda below captures this
            // iteration's event and status values.
            String status = isEnabled ? "§a✓" : "§c✗";
            
            source.m_288197_(
                () -> Component.m_237113_("  " + status + " §7" + event), 
                false
            );
        }
        
        return 1;
    }
}
