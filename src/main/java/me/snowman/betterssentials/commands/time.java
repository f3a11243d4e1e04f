/*
 * Handles the /time, /day and /night commands for players only, changing the time of the world the
 * sender stands in. /time takes two arguments: set with day (tick 0), night (tick 14000) or a tick
 * count, or add with a tick count that is added to the current time. Each reply comes from the
 * messages config, with %time% and %world% filled in. Returning false lets Bukkit show the
 * command's usage from plugin.yml.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class time implements CommandExecutor {
	ConfigManager configManager = new ConfigManager();
	
	/**
	 * True only when Long.parseLong accepts the text: "1000" and "-500" pass, while "day", "" and
	 * "99999999999999999999" (too big for a long) fail.
	 */
	public boolean isLong(String string) {
		try {
			Long.parseLong(string);
			}
		catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console is turned away before the cast below, for all three commands.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("NoConsole")));
			return true;
		}
		Player player = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("time")) {
			if(!player.hasPermission("betterssentials.time")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("NoPerm")));
				return true;
			}
			// Returns true so only this usage line is shown, not Bukkit's usage as well.
			if(args.length == 0 || args.length == 1) {
				player.sendMessage(ChatColor.RED + "Usage: /time <set/add> <day/night/1000>");
				return true;
			}
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("set")) {
					if(args[1].equalsIgnoreCase("day")) {
						player.getWorld().setTime(0L);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetDayNight")).replace("%time%", "day").replace("%world%", player.getWorld().getName()));
						return true;
					}
					else if(args[1].equalsIgnoreCase("night")) {
						player.getWorld().setTime(14000L);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetDayNight")).replace("%time%", "night").replace("%world%", player.getWorld().getName()));
						return true;
					}
					else {
						// A second argument that is neither day, night nor a number falls through
						// to the return false below.
						if(isLong(args[1])) {
							player.getWorld().setTime(Long.parseLong(args[1]));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetTicks")).replace("%time%", args[1] + " ticks").replace("%world%", player.getWorld().getName()));
							return true;
						}
					}
				}
				else {
					if(args[0].equalsIgnoreCase("add")) {
						if(isLong(args[1])) {
							// The new time is the current time plus the argument. For example,
							// 1000 with "add 500" gives 1500, and the reply reports the time read
							// back from the world, not the amount added.
							player.getWorld().setTime(player.getWorld().getTime() + Long.parseLong(args[1]));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetTicks")).replace("%time%", String.valueOf(player.getWorld().getTime()) + " ticks").replace("%world%", player.getWorld().getName()));
							return true;
						}
					}
				}
			}
			// Reached for an unknown first argument, a non-numeric amount or more than two
			// arguments.
			return false;
		}
		else if(cmd.getName().equalsIgnoreCase("day")) {
			// /day and /night check the same permission as /time, but send nothing when it is
			// missing and still return true.
			if(player.hasPermission("betterssentials.time")) {
				player.getWorld().setTime(0L);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetDayNight")).replace("%time%", "day").replace("%world%", player.getWorld().getName()));
			}
		}
		else if(cmd.getName().equalsIgnoreCase("night")) {
			if(player.hasPermission("betterssentials.time")) {
				player.getWorld().setTime(14000L);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', configManager.getMessages().getString("TimeSetDayNight")).replace("%time%", "night").replace("%world%", player.getWorld().getName()));
			}
		}
		else {
			return false;
		}
		return true;
	}

}
