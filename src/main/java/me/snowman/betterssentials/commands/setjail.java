/*
 * Records a named jail at the sender's position in the jails config: world name and x, y, z, each
 * saved as soon as it is set. Requires betterssentials.setjail and exactly one name argument;
 * otherwise the sender gets the usage line or NoPerm.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setjail implements CommandExecutor{

	ConfigManager c = new ConfigManager();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.setjail")){
				if (args.length == 1){
					// The name is the first part of the config path, so reusing a name overwrites
					// that jail, and a name containing a dot would nest under another section. Yaw
					// and pitch are not stored.
					c.getjails().set(args[0] + ".world", player.getLocation().getWorld().getName());
					c.savejails();
					c.getjails().set(args[0] + ".x", player.getLocation().getX());
					c.savejails();
					c.getjails().set(args[0] + ".y", player.getLocation().getY());
					c.savejails();
					c.getjails().set(args[0] + ".z", player.getLocation().getZ());
					c.savejails();
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Setjail")
							.replace("%jail%", args[0])));
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /setjail <name>"));
				}
			}else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
			}
		}
		return true;
	}
}
