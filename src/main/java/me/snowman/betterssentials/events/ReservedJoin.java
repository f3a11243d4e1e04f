/*
 * Lets players with the reserved-join permission into a full server by allowing the login and
 * kicking one randomly chosen online player.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class ReservedJoin implements Listener {
	
	private msgUtils color = new msgUtils();
	
	/**
	 * HIGHEST priority runs after handlers at lower priorities, so the result checked here
	 * reflects what they set.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerLoginEvent event) {
		Player p = event.getPlayer();
		
		if(event.getResult() == PlayerLoginEvent.Result.KICK_FULL) {
		
			if(p.hasPermission("betterssentials.reserved.join")) {
				event.allow();
				if (Bukkit.getServer().getOnlinePlayers().size() >= Bukkit.getServer().getMaxPlayers()) {
					
					// The index runs from 0 to the online count minus one, matching the array
					// built from getOnlinePlayers.
					int random = (int) (Math.random() * Bukkit.getServer().getOnlinePlayers().size() + 0);
	    			
	    			Player randomPlayer = (Player) Bukkit.getOnlinePlayers().toArray()[random];
	    			
	    			randomPlayer.kickPlayer(color.noPapi("&cA reserved player joined and you were kicked!"));
				}
			}
		}
	}
}
