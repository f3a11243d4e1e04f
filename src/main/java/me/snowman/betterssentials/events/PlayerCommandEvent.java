/*
 * Stops jailed players from running the commands listed under "jail-blocked-commands" and tells
 * them how long they have left. The remaining time is broken down into fields on the listener
 * first, and the loop then uses those fields for the reply.
 */
package me.snowman.betterssentials.events;

import java.util.List;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.commands.jail;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandEvent implements Listener {
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	jail jailer = new jail();
	ConfigManager configManager = new ConfigManager();
	/**
	 * These fields hold the breakdown of the remaining jail time. They are rewritten only for a
	 * jailed sender, just before the loop reads them in the same call.
	 */
	int time;
	int hourtime;
	int minutestime;
	int secondstime;
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		// Entries have no leading slash. An entry "spawn" blocks "/spawn" or "/SPAWN", but not
		// "/spawn home", since the whole message must match.
		List<String> cmds = plugin.getConfig().getStringList("jail-blocked-commands");
		if(jailer.jailTime.containsKey(player.getUniqueId())) {
			time = jailer.jailTime.get(player.getUniqueId());
			// Same breakdown as the mute display, hours going past a day; for example 3725 gives
			// 1 h 2 min 5 s.
			hourtime = time / 3600;
			time %= 3600;
			minutestime = time / 60;
			time %= 60;
			secondstime = time;
		}
		for(String command : cmds) {
			if(jailer.jailTime.containsKey(player.getUniqueId()) && e.getMessage().equalsIgnoreCase("/" + command)) {
				e.setCancelled(true);
				// The reply drops leading zero units. For example, 3725 gives hours, minutes and
				// seconds, 125 gives "2 minutes 5 seconds" and 45 gives "45 seconds".
				if(hourtime > 0) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("JailLeft").replace("%time%",  hourtime + " hours " + minutestime + " minutes " + secondstime + " seconds")));
					return;
				}
				if(hourtime == 0 && minutestime > 0) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("JailLeft").replace("%time%", minutestime + " minutes " + secondstime + " seconds")));
					return;
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("JailLeft").replace("%time%", secondstime + " seconds")));
				return;
			}
		}
	}
}
