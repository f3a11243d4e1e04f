/*
 * Lists the warp names stored in the warps config, or teleports a player to one of them. With no
 * arguments, any sender, console included, gets the list. With one argument, a player is sent to
 * the location built from that warp's World, X, Y, Z, Yaw and Pitch entries.
 */
package me.snowman.betterssentials.commands;

import java.util.ArrayList;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class warp implements CommandExecutor {
	ConfigManager configManager = new ConfigManager();

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		ArrayList<String> warps = new ArrayList<String>();
		if(args.length == 0) {
			// With false, getKeys yields only the top-level keys, which are the warp names, not
			// their coordinate fields.
			for (String warpName : configManager.getwarps().getKeys(false)) {
				warps.add(warpName);
			}
			// Names are joined by a grey comma and a reset, so "spawn" and "shop" show as "spawn,
			// shop" with a grey comma. The whole text is translated, so & codes in warp names also
			// become colours.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("Warps") + String.join(ChatColor.GRAY + "," + ChatColor.RESET + " ", warps)));
			warps.removeAll(warps);
			return true;
		}
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			
			if(args.length == 1) {
				// A name with nothing stored under it gets the "WarpNotExist" message and no
				// teleport.
				if(configManager.getwarps().getString(args[0]) == null) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("WarpNotExist")));
					return true;
				}
				// The stored values are read as strings, then parsed: X, Y and Z as doubles and
				// Yaw and Pitch as floats, in the order the Location constructor takes them.
				Location location = new Location(Bukkit.getWorld(configManager.getwarps().getString(args[0] + ".World")), Double.valueOf(configManager.getwarps().getString(args[0] + ".X")), Double.valueOf(configManager.getwarps().getString(args[0] + ".Y")), Double.valueOf(configManager.getwarps().getString(args[0] + ".Z")), Float.valueOf(configManager.getwarps().getString(args[0] + ".Yaw")), Float.valueOf(configManager.getwarps().getString(args[0] + ".Pitch")));
				player.teleport(location);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("WTele")).replace("%warp%", args[0]));
				return true;
			}
		}
		
		// Reached when the console gives arguments or anyone gives more than one.
		return false;
	}

}
