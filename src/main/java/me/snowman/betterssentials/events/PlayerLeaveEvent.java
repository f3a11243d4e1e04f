/*
 * On quit, copies the player's economy balance into their data file under values.balance and saves
 * it. A second handler replaces the quit message with the configured "leave-message" unless that
 * is "none".
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveEvent implements Listener {
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	ConfigManager configManager = new ConfigManager();

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		
		FileConfiguration playerData = configManager.getPlayer(player);
		// PlayerLoginEvent reads this stored balance back into the economy on the player's next
		// login.
		playerData.set("values.balance", plugin.econ.getBalance(player));
		configManager.savePlayer(player);
		
	}
	
	@EventHandler
	public void setLeaveMessage(PlayerQuitEvent e) {
		// "none" in any letter case keeps the server's default quit message.
		if(!plugin.getConfig().getString("leave-message").equalsIgnoreCase("none")) {
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("leave-message").replace("%player%", e.getPlayer().getName())));
		}
	}
}
