/*
 * Sets the weather in the sender's current world, chosen either by the argument to /weather or by
 * running the command under the sun, rain or storm label. Each choice maps to two world flags: sun
 * clears both storm and thundering, rain sets storm only, and storm sets both. A WeatherSet
 * message then reports the result, with %weather% replaced by the matching Sun, Rain or Storm
 * text.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Weather implements CommandExecutor 
{
	msgUtils color = new msgUtils();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			if(color.hasPermission("weather", player))
			{
				// The label is the alias the player typed, compared ignoring case, so one executor
				// serves several commands; a label that matches none of the four does nothing and
				// still returns true.
				if(label.equalsIgnoreCase("weather"))
				{
					// Taken together, the two bounds mean exactly one argument; zero arguments, or
					// two or more, get the usage text.
					if(args.length >= 1 && args.length <= 1)
				{
					// The switch compares case-sensitively and has no default, so "Sun" or "snow"
					// changes nothing and sends no reply.
					switch(args[0])
					{
					case "sun":
						if(color.hasPermission("weather", player))
						{
							player.getWorld().setStorm(false);
							player.getWorld().setThundering(false);
							player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Sun")), player));
							
						}
						else
						{
							player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
						}
						
						break;
					case "rain":
						if(color.hasPermission("weather", player))
						{
							// Rain sets the storm flag and clears thundering.
							player.getWorld().setStorm(true);
							player.getWorld().setThundering(false);
							player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Rain")), player));
						}
						else
						{
							player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
						}
						
						break;
					// Storm sets thundering as well as storm, which is what separates it from
					// rain.
					case "storm":
						if(color.hasPermission("weather", player))
						{
							player.getWorld().setStorm(true);
							player.getWorld().setThundering(true);
							player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Storm")), player));
						}
						else
						{
							player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
						}
						
						break;
					}
				}
				else
				{
					player.sendMessage(color.msgColor("&cUsage: /weather <sun/rain/storm>", player));
					return true;
				}
				}
				else if(label.equalsIgnoreCase("sun"))
				{
					// Under the sun label any arguments are ignored, so "/sun now" acts like
					// "/sun"; the rain and storm labels below work the same way.
					if(color.hasPermission("weather", player))
					{
						player.getWorld().setStorm(false);
						player.getWorld().setThundering(false);
						player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Sun")), player));
					}
					else
					{
						player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
					}
				}
				else if(label.equalsIgnoreCase("rain"))
				{
					if(color.hasPermission("weather", player))
					{
						player.getWorld().setStorm(true);
						player.getWorld().setThundering(false);
						player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Rain")), player));
					}
					else
					{
						player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
					}
				}
				else if(label.equalsIgnoreCase("storm"))
				{
					if(color.hasPermission("weather", player))
					{
						player.getWorld().setStorm(true);
						player.getWorld().setThundering(true);
						player.sendMessage(color.msgColor(color.messagesString("WeatherSet").replace("%weather%", color.messagesString("Storm")), player));
					}
					else
					{
						player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
					}
				}
			}
			else
			{
				player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
				return true;
			}
			
		}
		else
		{
			sender.sendMessage(color.noConsole());
			return true;
		}
		return true;
	}
}
