/*
 * Teleports the sender, or a named online player, to whole-number coordinates in the sender's
 * current world, after saving that player's previous location into BackTp.tps. Coordinates are
 * checked with isInt before they are parsed, and the parsed values are kept in instance fields
 * while one call runs.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tppos implements CommandExecutor 
{
	private String x;
	private String y;
	private String z;
	private int xint;
	private int yint;
	private int zint;
	
	private static BackTp back = new BackTp();
	private msgUtils color = new msgUtils();
	
	/**
	 * Returns whether str parses as an int and tells the player when it does not; because the
	 * caller chains the checks with &&, only the first bad coordinate is reported, so "/tppos a b
	 * 5" gives a single message.
	 */
	private boolean isInt(String str, Player player)
	{
		try
		{
			Integer.parseInt(str);
			return true;
		}
		catch(NumberFormatException e)
		{
			player.sendMessage(color.noPapi("&cThat is not a number!"));
			return false;
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			
			if(color.hasPermission("tppos", player))
			{
				// Three arguments move the sender and a fourth names the player to move, for
				// example "/tppos 10 64 -5 Alex".
				if(args.length >= 3 && args.length <= 4)
				{
					x = args[0];
					y = args[1];
					z = args[2];
					
					if(isInt(x, player) && isInt(y, player) && isInt(z, player))
					{
						xint = Integer.valueOf(x);
						yint = Integer.valueOf(y);
						zint = Integer.valueOf(z);
					}
					else return true;
					
					
					if(args.length == 3)
					{
						Location location = new Location(player.getWorld(), xint, yint, zint);
						BackTp.tps.put(player.getUniqueId(), player.getLocation());
						player.teleport(location);
						player.sendMessage(color.msgColor(color.messagesString("Teleporting"), player));
						return true;
					}
					else
					{
						Player target = Bukkit.getPlayer(args[3]);
						if(target == null)
						{
							player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
							return true;
						}
						else
						{
							// The destination uses the sender's world, so a target who is in
							// another world is moved into the sender's world.
							Location location = new Location(player.getWorld(), xint, yint, zint);
							BackTp.tps.put(target.getUniqueId(), target.getLocation());
							target.teleport(location);
							target.sendMessage(color.msgColor(color.messagesString("Teleporting"), target));
						}
					}
				}
				else
				{
					player.sendMessage(color.noPapi("&cUsage: /tppos <x> <y> <z> [player]"));
					return true;
				}
			}
		}
		else
		{
			sender.sendMessage(color.noConsole());
		}
		return true;
	}
}
