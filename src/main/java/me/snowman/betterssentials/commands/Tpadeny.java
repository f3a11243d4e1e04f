/*
 * Handles a player refusing a pending teleport request by deleting their entry from the shared
 * Tpa.tpa map, which maps the refusing player's UUID to the requester's UUID.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tpadeny implements CommandExecutor 
{
	msgUtils color = new msgUtils();
	Tpa tpa = new Tpa();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			
			if(color.hasPermission("tpdeny", player))
			{
				// Without an entry there is nothing to deny, so the player is told NoTpa and the
				// map is left untouched.
				if(!Tpa.tpa.containsKey(player.getUniqueId()))
				{
					player.sendMessage(color.msgColor(color.messagesString("NoTpa"), player));
					return true;
				}
				// The requester is looked up before the removal because removing the key discards
				// the only record of who asked.
				Player target = Bukkit.getPlayer(Tpa.tpa.get(player.getUniqueId()));
				// Removing the entry ends the request. Both players then get the same TpaDeny
				// text, formatted for the denying player; a requester who logged off gets nothing.
				Tpa.tpa.remove(player.getUniqueId());
				player.sendMessage(color.msgColor(color.messagesString("TpaDeny"), player));
				if(target != null)
				{
					target.sendMessage(color.msgColor(color.messagesString("TpaDeny"), player));
				}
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
