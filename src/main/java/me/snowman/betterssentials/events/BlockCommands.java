/*
 * Cancels commands listed under Blocked-commands in the config, replying with the CommandBlock
 * message, and hides them from the client's command list.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class BlockCommands implements Listener  {

    private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
    private msgUtils color = new msgUtils();

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Entries match as case-sensitive prefixes after a slash, so "pl" also blocks "/plugins";
        // every matching entry sends its own message.
        for (String values : plugin.getConfig().getStringList("Blocked-commands")) {
            if (e.getMessage().startsWith("/" + values)) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(color.msgColor(color.messagesString("CommandBlock"), e.getPlayer()));
            }
        }
    }

    @EventHandler
    public void onPlayerTab(PlayerCommandSendEvent e) {
        // Only names equal to an entry are removed.
        e.getCommands().removeAll(plugin.getConfig().getStringList("Blocked-commands"));
    }

}
