/*
 * On login, prepares the player's data file and fills in defaults the first time a player is seen.
 * A banned player is refused, with the stored ban reason as the kick message. The stored balance
 * is then cached in the plugin's playerBank and pushed into the economy once per UUID. A separate
 * join handler sets the join message from config.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLoginEvent implements Listener {
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	ConfigManager configManager = new ConfigManager();
	
	@EventHandler
	public void onJoin(org.bukkit.event.player.PlayerLoginEvent e) {
		Player player = e.getPlayer();
		// Runs before every getPlayer call below.
		configManager.setupPlayers(player);
		// A missing name marks a first login. The defaults are a balance of 0, not banned, an
		// empty ban reason and empty home fields, each saved after it is set.
		if(configManager.getPlayer(player).getString("name") == null) {
			configManager.getPlayer(player).set("name", player.getName());
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.balance", 0);
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.banned", false);
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.ban reason", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.World", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.X", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.Y", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.Z", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.Pitch", "");
			configManager.savePlayer(player);
			
			configManager.getPlayer(player).set("values.home.Yaw", "");
			configManager.savePlayer(player);
		}
		// Runs after the defaults, so a new player reads false and is let in.
		if(configManager.getPlayer(player).getBoolean("values.banned")) {
			e.setResult(org.bukkit.event.player.PlayerLoginEvent.Result.KICK_BANNED);
			// & codes in the ban reason are turned into colours.
			e.setKickMessage(ChatColor.translateAlternateColorCodes('&', configManager.getPlayer(player).getString("values.ban reason")));
		}
		// Runs only when playerBank has no entry for this UUID, so once a balance is cached, later
		// logins keep it and skip the deposit.
		if(plugin.playerBank.get(player.getUniqueId()) == null) {
			plugin.playerBank.put(player.getUniqueId(), configManager.getPlayer(player).getDouble("values.balance"));
			// Deposits the stored balance minus the current economy balance, so the economy holds the
			// stored one. For example, 100 in the economy and 40 stored deposits -60.
			plugin.econ.depositPlayer(player, (plugin.playerBank.get(player.getUniqueId()) - plugin.econ.getBalance(player)));
		}
	}
	
	@EventHandler
	public void setJoinMessage(PlayerJoinEvent e) {
		// This key is spelled "Join-Message", unlike "leave-message"; "none" in any case keeps the
		// default join message.
		if(!plugin.getConfig().getString("Join-Message").equalsIgnoreCase("none")) {
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Join-Message").replace("%player%", e.getPlayer().getName())));
		}
	}
	
	
}
