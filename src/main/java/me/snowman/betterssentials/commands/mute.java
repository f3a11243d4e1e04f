/*
 * Handles /mute <player> <time>: a permitted player names an online target and a duration with a
 * unit suffix (s, m, h or d, or the spelled-out word). The suffix is stripped, isInt checks the
 * number, and the value is converted to seconds and stored in the mutes map under the target's
 * UUID. Then plugin.mute is called and both players get a message. The four unit branches run in
 * sequence on the same args[1], so each later branch sees the text an earlier one already
 * stripped.
 */
package me.snowman.betterssentials.commands;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mute implements CommandExecutor{

	/**
	 * Maps each target UUID to a mute length in seconds. The map is static, so every instance of
	 * this executor writes to the same map, and muting the same player again replaces the earlier
	 * entry.
	 */
	public static HashMap<UUID, Integer> mutes = new HashMap<>();
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
	ConfigManager c = new ConfigManager();

	/**
	 * Acts as a gate before each parse: it returns true when the text fits an int, and otherwise
	 * tells the sender and returns false, so the parseInt and parseLong calls after it cannot
	 * throw. An empty remainder, as from a bare "m", fails here.
	 */
	public boolean isInt(String text, Player player){
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			player.sendMessage(ChatColor.RED + "That is not a number.");
			return false;
		}
	}


	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("betterssentials.mute")){
				// Zero or one argument gets the usage line; more than two passes this test but
				// fails the next one and gets no reply.
				if (args.length != 0 && args.length != 1){
					if (args.length == 2){
						Player target = Bukkit.getPlayer(args[0]);
						if (target != null){
							// Longer spellings are removed before shorter ones: "5minutes" loses
							// "minutes" and becomes "5", whereas removing "m" first would leave
							// "5inutes". A number with no unit at all, such as "5", matches none
							// of the four branches, so nothing is stored.
							if (args[1].contains("m") || args[1].contains("min") || args[1].contains("minute") || args[1].contains("minutes")){
								if (args[1].contains("minutes")){
									args[1] = args[1].replace("minutes", "");
								}
								if (args[1].contains("minute")){
									args[1] = args[1].replace("minute", "");
								}
								if (args[1].contains("min")){
									args[1] = args[1].replace("min", "");
								}
								if (args[1].contains("m")){
									args[1] = args[1].replace("m", "");
								}
								if (isInt(args[1], player)){
									// Minutes to seconds: "5m" stores 300. Past the int range the
									// value is held at Integer.MAX_VALUE.
									mutes.put(target.getUniqueId(), (int) Math.min(Integer.MAX_VALUE, Long.parseLong(args[1]) * 60));
									plugin.mute(target);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Muted").replace("%player%", target.getName())));
									target.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Gotmuted")));
								}
							}
							// "hours" and "days" end in s too; they are left to their own branches.
							if ((args[1].contains("s") || args[1].contains("sec") || args[1].contains("second") || args[1].contains("seconds")) && !args[1].contains("hour") && !args[1].contains("day")){
								// This branch runs before the day branch, so stripping "seconds"
								// also removes its "d": "10seconds" becomes "10" and stores 10
								// instead of also entering the day branch.
								if (args[1].contains("seconds")){
									args[1] = args[1].replace("seconds", "");
								}
								if (args[1].contains("second")){
									args[1] = args[1].replace("second", "");
								}
								if (args[1].contains("sec")){
									args[1] = args[1].replace("sec", "");
								}
								if (args[1].contains("s")){
									args[1] = args[1].replace("s", "");
								}
								if (isInt(args[1], player)){
									// Seconds need no scaling, and isInt has already shown that
									// the value fits an int.
									mutes.put(target.getUniqueId(), Integer.parseInt(args[1]));
									plugin.mute(target);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Muted").replace("%player%", target.getName())));
									target.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Gotmuted")));
								}
							}
							if (args[1].contains("h") || args[1].contains("hour") || args[1].contains("hours")){
								if (args[1].contains("hours")){
									args[1] = args[1].replace("hours", "");
								}
								if (args[1].contains("hour")){
									args[1] = args[1].replace("hour", "");
								}
								if (args[1].contains("h")){
									args[1] = args[1].replace("h", "");
								}
								if (isInt(args[1], player)){
									// Hours to seconds: "2h" stores 2 * 3600 = 7200, computed as a
									// long and held at Integer.MAX_VALUE past the int range.
									mutes.put(target.getUniqueId(), (int) Math.min(Integer.MAX_VALUE, Long.parseLong(args[1]) * 60 * 60));
									plugin.mute(target);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Muted").replace("%player%", target.getName())));
									target.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Gotmuted")));
								}
							}
							if (args[1].contains("d") || args[1].contains("day") || args[1].contains("days")){
								if (args[1].contains("days")){
									args[1] = args[1].replace("days", "");
								}
								if (args[1].contains("day")){
									args[1] = args[1].replace("day", "");
								}
								if (args[1].contains("d")){
									args[1] = args[1].replace("d", "");
								}
								if (isInt(args[1], player)){
									// Days to seconds: "1d" stores 86400. The product is long
									// arithmetic, held at Integer.MAX_VALUE past the int range.
									mutes.put(target.getUniqueId(), (int) Math.min(Integer.MAX_VALUE, Long.parseLong(args[1]) * 60 * 60 * 24));
									plugin.mute(target);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Muted").replace("%player%", target.getName())));
									target.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages()
											.getString("Gotmuted")));
								}
							}
						}else{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("PlayerNotOnline")));
						}
					}
				}else{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /mute <player> <time(s/m/h/d)"));
				}
			}else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
			}
		}
		// Returning true on every path stops Bukkit from printing the command's registered usage
		// text.
		return true;
	}
}
