/*
 * Handles a player accepting a pending teleport request. It looks up who asked in the shared
 * Tpa.tpa map, which is keyed by the accepting player's UUID and holds the requester's UUID. It
 * clears that entry, flags the requester in isTeleporting and passes both players to
 * Cooldown.cooldown. Console senders, players without the tpaccept permission and players with no
 * pending request each just get a message.
 */
package me.snowman.betterssentials.commands;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.events.Cooldown;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tpaccept implements CommandExecutor 
{
	private msgUtils color = new msgUtils();
	private Tpa tpa = new Tpa();
	private Cooldown cd = new Cooldown();
	/**
	 * Shared across the plugin by UUID; this class only ever puts true for the requester and never
	 * removes entries itself.
	 */
	public static HashMap<UUID, Boolean> isTeleporting = new HashMap<UUID, Boolean>();
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			
			if(color.hasPermission("tpaccept", player))
			{
				if(!Tpa.tpa.containsKey(player.getUniqueId()))
				{
					player.sendMessage(color.msgColor(color.messagesString("NoTpa"), player));
					return true;
				}
				Player target = Bukkit.getPlayer(Tpa.tpa.get(player.getUniqueId()));
				
				
				Tpa.tpa.remove(player.getUniqueId());
				// The requester may have logged off since asking.
				if(target == null)
				{
					player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
					return true;
				}
				Tpaccept.isTeleporting.put(target.getUniqueId(), true);
				cd.cooldown(player.getUniqueId(), target);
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
