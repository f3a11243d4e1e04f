/*
 * Cancels any block break by a player whose UUID is a key in the jail command object's jailTime
 * map.
 */
package me.snowman.betterssentials.events;

import me.snowman.betterssentials.commands.jail;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PlayerBlockBreak implements Listener {
	jail jailer = new jail();
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		if(jailer.jailTime.containsKey(player.getUniqueId())) {
			e.setCancelled(true);
		}
	}
}
