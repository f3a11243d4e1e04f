package me.snowman.betterssentials.commands;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends a teleport request that Tpaccept and Tpadeny answer.
 */
public class Tpa implements CommandExecutor 
{
	/**
	 * The asked player's UUID to the requester's UUID. Static, so every instance shares it.
	 */
	public static HashMap<UUID, UUID> tpa = new HashMap<UUID, UUID>();
	msgUtils color = new msgUtils();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			
			if(color.hasPermission("tpa", player))
			{
				if(args.length == 0)
				{
					player.sendMessage(color.msgColor("&cUsage: /tpa <player>", player));
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null)
				{
					player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
					return true;
				}
				// A new request to the same player replaces the earlier one.
				tpa.put(target.getUniqueId(), player.getUniqueId());
				player.sendMessage(color.msgColor(color.messagesString("TpaSent").replace("%player%", target.getName()), player));
				target.sendMessage(color.msgColor(color.messagesString("TpaReceived").replace("%player%", player.getName()), target));
			}
			else
			{
				player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
			}
		}
		else
		{
			sender.sendMessage(color.noConsole());
		}
		return true;
	}
}
