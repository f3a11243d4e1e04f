/*
 * Saves the sender's world name, coordinates, yaw and pitch as a single home under
 * values.homes.home in their player file, then sends HomeSet. Each run overwrites the earlier
 * home, and non-player senders get no reply.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class sethome implements CommandExecutor{
	
	  ConfigManager c = new ConfigManager();
	  
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player){
			// No permission node is tested, so any player who can run the command reaches this
			// point.
			Player player = (Player) sender;
			// Each key is saved right after it is set, so the file is rewritten six times. Key
			// names are case-sensitive and must match whatever reads values.homes.home.
			c.getPlayer(player).set("values.homes.home.World", player.getWorld().getName());
			c.savePlayer(player);
			c.getPlayer(player).set("values.homes.home.Z", player.getLocation().getZ());
			c.savePlayer(player);
			c.getPlayer(player).set("values.homes.home.Y", player.getLocation().getY());
			c.savePlayer(player);
			c.getPlayer(player).set("values.homes.home.X", player.getLocation().getX());
			c.savePlayer(player);
			c.getPlayer(player).set("values.homes.home.Yaw", player.getLocation().getYaw());
			c.savePlayer(player);
			c.getPlayer(player).set("values.homes.home.Pitch", player.getLocation().getPitch());
			c.savePlayer(player);
			// HomeSet is read from the messages config with & color codes translated; no
			// placeholder is filled.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("HomeSet")));
		}
		return true;
	}
}
