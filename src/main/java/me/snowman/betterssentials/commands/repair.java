/*
 * Lets a player with betterssentials.repair reset the durability of the item in hand to 0 and
 * confirms with the Repaired message; others get NoPerm.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class repair implements CommandExecutor{

	ConfigManager c = new ConfigManager();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.repair")){
				// Durability counts damage taken, so 0 means undamaged; the item's type and amount
				// stay as they are.
				player.getItemInHand().setDurability((short) 0);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Repaired")));
			}else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
			}
		}else{
			// Console senders get the "NoConsole" message, since they hold no item to repair.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoConsole")));
		}
		// Always true, so Bukkit never adds its own usage text.
		return true;
	}
}
