/*
 * Gives a permitted player one skull item whose SkullMeta owner is set to the name given as the
 * only argument, then sends SkullGiven with %player% filled in. A missing permission, a wrong
 * argument count and a console sender each get their own message.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class skull implements CommandExecutor{

	ConfigManager c = new ConfigManager();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.skull")){
				if (args.length == 1){
					ItemStack skullItem = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					SkullMeta meta = (SkullMeta) skullItem.getItemMeta();
					// The name is used as typed; it is not checked against any online player.
					meta.setOwner(args[0]);
					skullItem.setItemMeta(meta);
					// addItem returns whatever did not fit; that result is ignored, and the
					// message follows either way.
					player.getInventory().addItem(skullItem);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("SkullGiven")).replace("%player%", args[0]));
				}else{
					player.sendMessage(ChatColor.RED+"Please add someone's name");	
				}
			}else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
			}
		}else{
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoConsole")));
		}
		return true;
	}
}
