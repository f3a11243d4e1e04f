/*
 * Creates a warp named by the single argument at the sender's position, storing world, X, Y, Z,
 * Yaw and Pitch in the warps config. An existing name is refused with WarpExist and is not
 * overwritten.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setwarp implements CommandExecutor{
	
	  ConfigManager c = new ConfigManager();

	  
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.setwarp")){
				if (args.length == 1){
					// Any non-null value under the bare name counts as an existing warp.
					if (c.getwarps().getString(args[0]) == null){
						c.getwarps().set(args[0] + ".World", player.getWorld().getName());
						c.savewarps();
						c.getwarps().set(args[0] + ".X", player.getLocation().getX());
						c.savewarps();
						c.getwarps().set(args[0] + ".Y", player.getLocation().getY());
						c.savewarps();
						c.getwarps().set(args[0] + ".Z", player.getLocation().getZ());
						c.savewarps();
						c.getwarps().set(args[0] + ".Yaw", player.getLocation().getYaw());
						c.savewarps();
						c.getwarps().set(args[0] + ".Pitch", player.getLocation().getPitch());
						c.savewarps();
						// The %warp% placeholder is replaced after the color codes are translated.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("WarpCreated")).replace("%warp%", args[0]));
						return true;
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("WarpExist")));
						return true;
					}
				}else{
					// Returning false here and below lets Bukkit show the command's registered
					// usage; that is the only reply for a wrong argument count, a missing
					// permission or a console sender.
					return false;
				}
			}else return false;
		}
		return false;
	}
}
