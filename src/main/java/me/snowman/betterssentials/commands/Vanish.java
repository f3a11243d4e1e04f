/*
 * Toggles whether a player is hidden from everyone currently online. With no argument it acts on
 * the sender, and with one argument it acts on a named online player, which also needs the
 * vanish.other permission. The vanish list of UUID strings is the only record of who is hidden, so
 * whether a call hides or shows a player depends on it.
 */
package me.snowman.betterssentials.commands;

import java.util.ArrayList;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor 
{
	/**
	 * Held per executor instance and never saved, so it starts empty each time this object is
	 * created; each UUID appears at most once because add runs only when contains is false.
	 */
	ArrayList<String> vanish = new ArrayList<String>();
	msgUtils color = new msgUtils();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			if(!color.hasPermission("vanish", player))
			{
				player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
				return true;
			}
			if(args.length == 0)
			{
				if(vanish.contains(player.getUniqueId().toString()))
				{
					for(Player players : Bukkit.getOnlinePlayers())
					{
						players.showPlayer(player);
					}
					vanish.remove(player.getUniqueId().toString());
					player.sendMessage(color.msgColor(color.messagesString("Unvanished").replace("%player%", player.getName()), player));
				}
				else
				{
					// Only players online at this moment get hidePlayer; anyone who joins later is
					// not covered by this loop.
					for(Player players : Bukkit.getOnlinePlayers())
					{
						players.hidePlayer(player);
					}
					vanish.add(player.getUniqueId().toString());
					player.sendMessage(color.msgColor(color.messagesString("Vanished").replace("%player%", player.getName()), player));
				}
				return true;
			}
			// More than one argument matches neither branch and falls through with no reply.
			if(args.length == 1)
			{
				if(!color.hasPermission("vanish.other", player))
				{
					sender.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null)
				{
					if(vanish.contains(target.getUniqueId().toString()))
					{
						for(Player players : Bukkit.getOnlinePlayers())
						{
							players.showPlayer(target);
						}
						vanish.remove(target.getUniqueId().toString());
						player.sendMessage(color.msgColor(color.messagesString("Unvanished").replace("%player%", target.getName()), player));
					}
					else
					{
						for(Player players : Bukkit.getOnlinePlayers())
						{
							players.hidePlayer(target);
						}
						vanish.add(target.getUniqueId().toString());
						player.sendMessage(color.msgColor(color.messagesString("Vanished").replace("%player%", target.getName()), player));
					}					
				}
				else
				{
					player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
				}
				return true;
			}
		}
		else
		{
			sender.sendMessage(color.noConsole());
		}
		return true;
	}
	
	
}
