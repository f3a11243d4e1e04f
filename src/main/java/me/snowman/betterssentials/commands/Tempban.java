/*
 * Temporarily bans an online player for a number with a unit suffix, such as 2d, 90m, 3hours or
 * 45sec, converted to seconds. The player is kicked with the length broken into parts. Then five
 * keys in the player's config from ConfigManager are set, each followed by a save: the banned and
 * timedban flags, the reason, the length in seconds and the start in epoch seconds. Two arguments
 * use the DefaultBan message as reason, and more arguments form a custom one. Units are tried in
 * the order days, minutes, hours, seconds, and the first whose number parses ends the command.
 */
package me.snowman.betterssentials.commands;

import java.util.Arrays;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tempban implements CommandExecutor {

	ConfigManager config = new ConfigManager();
	msgUtils color = new msgUtils();
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);

		/**
		 * Returns whether str parses as an int and, on failure, tells the given sender it is not a
		 * number, so each unit branch whose number fails sends one such message. Values outside
		 * int range fail here even though the length is later read as a long.
		 */
		public boolean isInt(String str, CommandSender player) {
			try {
				Integer.parseInt(str);
				return true;
			}catch(NumberFormatException e) {
				player.sendMessage(color.noPapi("&cThat is not a number."));
				return false;
			}
		}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Unlike Sudo, any sender with the permission is accepted, so the console can tempban too;
		// only the no-permission message differs by sender type.
		if(color.hasPermission("tempban", sender)) {
			if(args.length < 2) {sender.sendMessage(color.noPapi("&cUsage: /tempban <player> <time> [reason]")); return true;}
			// Only online players can be found here; an offline name gets the PlayerNotOnline
			// message and nothing is written.
			Player target = Bukkit.getPlayer(args[0]);
			if(target != null) {
				// Exactly two arguments means no reason was given, so the stored reason is the
				// DefaultBan message.
				if(args.length==2) {//------------------------------------------------------------------------------days

					// "second" holds a d too, so a time in seconds is left to the seconds branch.
					if ((args[1].contains("d") || args[1].contains("day") || args[1].contains("days")) && !args[1].contains("second")) {

						// Suffixes are stripped longest first, because removing "d" from "days"
						// first would leave "ays" and fail the number check; "2days" becomes "2"
						// here.
						if(args[1].contains("days")) { args[1] = args[1].replace("days", ""); }
						if(args[1].contains("day")) { args[1] = args[1].replace("day", ""); }
						if(args[1].contains("d")) { args[1] = args[1].replace("d", ""); }

						// If the rest is not a number, isInt messages the sender and control falls
						// through to the minutes check with the already stripped text.
						if(isInt(args[1], sender) == true) {
							// Epoch seconds at the moment of the ban, stored as whenbanned
							// alongside the length.
							long now = System.currentTimeMillis() / 1000L;

							// Days to seconds, e.g. 2d gives 2 * 86400 = 172800.
							long bantime = Long.parseLong(args[1]) * 24 * 60 * 60;

							// Breaks the length into parts for the kick message; 172800 gives 2
							// days with remainder 0, and since the input is whole days, hours,
							// minutes and seconds always come out 0.
							long days = bantime / 24 / 60 / 60;
							bantime = bantime % (24 * 60 * 60);

							long hours = bantime / 60 / 60;
							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							// The kick comes before the config writes, so the target is already
							// gone when the ban is recorded.
							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + days + " &6days &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban reason", color.messagesString("DefaultBan"));
							config.savePlayer(target);
							// args[1] now holds only the digits, so this recomputes the same
							// seconds value as bantime had before the breakdown.
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 24 * 60 * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}
					//----------------------------------------------------------------------------------------------minutes

					if(args[1].contains("m") || args[1].contains("min") || args[1].contains("minute") || args[1].contains("minutes")) {

						// Same longest-first stripping, e.g. "10minutes" loses "minutes" and
						// leaves "10" before the shorter forms are tried.
						if(args[1].contains("minutes")) { args[1] = args[1].replace("minutes", ""); }
						if(args[1].contains("minute")) { args[1] = args[1].replace("minute", ""); }
						if(args[1].contains("min")) { args[1] = args[1].replace("min", ""); }
						if(args[1].contains("m")) { args[1] = args[1].replace("m", ""); }

						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// Minutes to seconds, e.g. 90m gives 5400, which splits below into 1
							// hour, 30 minutes and 0 seconds.
							long bantime = Long.parseLong(args[1]) * 60;

							// There is no days part here, so a long span such as 3000m shows as 50
							// hours.
							long hours = bantime / 60 / 60;

							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban reason", color.messagesString("DefaultBan"));
							config.savePlayer(target);
							// Stored in seconds like every unit, so the saved length is comparable
							// across branches.
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}
					//-------------------------------------------------------------------------------------------------------hour

					if(args[1].contains("h") || args[1].contains("hour") || args[1].contains("hours")) {

						// "3hours" becomes "3"; stripping "h" alone first would leave "ours".
						if(args[1].contains("hours")) { args[1] = args[1].replace("hours", ""); }
						if(args[1].contains("hour")) { args[1] = args[1].replace("hour", ""); }
						if(args[1].contains("h")) { args[1] = args[1].replace("h", ""); }

						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// Hours to seconds, e.g. 3h gives 10800, which splits into 3 hours
							// with minutes and seconds always 0.
							long bantime = Long.parseLong(args[1]) * 60 * 60;

							long hours = bantime / 60 / 60;
							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban reason", color.messagesString("DefaultBan"));
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 60 * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}

					//------------------------------------------------------------------------------------------------------seconds

					if(args[1].contains("s") || args[1].contains("sec") || args[1].contains("second") || args[1].contains("seconds")) {

						// Longest first again, so "45seconds" and "45sec" both reduce to "45".
						if(args[1].contains("seconds")) { args[1] = args[1].replace("seconds", ""); }
						if(args[1].contains("second")) { args[1] = args[1].replace("second", ""); }
						if(args[1].contains("sec")) { args[1] = args[1].replace("sec", ""); }
						if(args[1].contains("s")) { args[1] = args[1].replace("s", ""); }

						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// Seconds need no conversion, and the kick message shows the raw
							// count, e.g. 90s reads as 90 seconds.
							long bantime = Long.parseLong(args[1]);

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + bantime + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban reason", color.messagesString("DefaultBan"));
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", bantime);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}



				}else { //--------------------------------------------------------------------------------------------------reason
					// Every argument after the time is joined with single spaces, e.g. /tempban
					// Steve 2d griefing spawn stores "griefing spawn".
					String reason = String.join(" ", Arrays.stream(args).skip(2).toArray(String[]::new));
					

					// "second" holds a d too, so a time in seconds is left to the seconds branch.
					if((args[1].contains("d") || args[1].contains("day") || args[1].contains("days")) && !args[1].contains("second")) {

						// The same stripping as the two-argument path, repeated because args[1]
						// may hold any unit.
						if(args[1].contains("days")) { args[1] = args[1].replace("days", ""); }
						if(args[1].contains("day")) { args[1] = args[1].replace("day", ""); }
						if(args[1].contains("d")) { args[1] = args[1].replace("d", ""); }


						// On a failed parse the sender is messaged and the minutes check below
						// sees the stripped text.
						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// 2d again gives 172800 seconds, split into 2 days and zero smaller
							// parts.
							long bantime = Long.parseLong(args[1]) * 24 * 60 * 60;

							long days = bantime / 24 / 60 / 60;
							bantime = bantime % (24 * 60 * 60);

							long hours = bantime / 60 / 60;
							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + days + " &6days &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							// Unlike the two-argument path, the given reason is stored, while the
							// kick message still uses DefaultBan.
							config.getPlayer(target).set("values.ban reason", reason);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 24 * 60 * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}
					//----------------------------------------------------------------------------------------------minutes

					if(args[1].contains("m") || args[1].contains("min") || args[1].contains("minute") || args[1].contains("minutes")) {

						// "10minutes" becomes "10" by the first replace, so the shorter checks
						// find nothing left.
						if(args[1].contains("minutes")) { args[1] = args[1].replace("minutes", ""); }
						if(args[1].contains("minute")) { args[1] = args[1].replace("minute", ""); }
						if(args[1].contains("min")) { args[1] = args[1].replace("min", ""); }
						if(args[1].contains("m")) { args[1] = args[1].replace("m", ""); }


						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// 90m gives 5400 seconds, shown as 1 hour 30 minutes 0 seconds.
							long bantime = Long.parseLong(args[1]) * 60;

							long hours = bantime / 60 / 60;

							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							// The custom reason replaces DefaultBan in the stored record only.
							config.getPlayer(target).set("values.ban reason", reason);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}
					//-------------------------------------------------------------------------------------------------------hour

					if(args[1].contains("h") || args[1].contains("hour") || args[1].contains("hours")) {

						// "3hours" becomes "3", with the longer forms removed before the bare "h".
						if(args[1].contains("hours")) { args[1] = args[1].replace("hours", ""); }
						if(args[1].contains("hour")) { args[1] = args[1].replace("hour", ""); }
						if(args[1].contains("h")) { args[1] = args[1].replace("h", ""); }


						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// 3h gives 10800 seconds; the breakdown leaves minutes and seconds at
							// 0.
							long bantime = Long.parseLong(args[1]) * 60 * 60;

							long hours = bantime / 60 / 60;
							bantime = bantime % (60 * 60);

							long minutes = bantime / 60;
							bantime = bantime % (60);

							long seconds = bantime;

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + hours + " &6hours &c" + minutes + " &6minutes &c" + seconds + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							// Same custom reason as the other branches of this path.
							config.getPlayer(target).set("values.ban reason", reason);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", Long.parseLong(args[1]) * 60 * 60);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}

					//------------------------------------------------------------------------------------------------------seconds

					if(args[1].contains("s") || args[1].contains("sec") || args[1].contains("second") || args[1].contains("seconds")) {

						// "45seconds" is handled here, since the days check excluded it and it
						// holds no m or h.
						if(args[1].contains("seconds")) { args[1] = args[1].replace("seconds", ""); }
						if(args[1].contains("second")) { args[1] = args[1].replace("second", ""); }
						if(args[1].contains("sec")) { args[1] = args[1].replace("sec", ""); }
						if(args[1].contains("s")) { args[1] = args[1].replace("s", ""); }


						if(isInt(args[1], sender) == true) {
							long now = System.currentTimeMillis() / 1000L;

							// The digits are already seconds, so the value is stored and shown
							// unchanged.
							long bantime = Long.parseLong(args[1]);

							target.kickPlayer(color.msgColor(color.messagesString("DefaultBan") + "\n&6Remaining: &c" + bantime + " &6seconds.", target));
							config.getPlayer(target).set("values.banned", true);
							config.savePlayer(target);
							// The reason joined from the arguments after the time is written
							// before the length and start.
							config.getPlayer(target).set("values.ban reason", reason);
							config.savePlayer(target);
							config.getPlayer(target).set("values.ban time", bantime);
							config.savePlayer(target);
							config.getPlayer(target).set("values.timedban", true);
							config.savePlayer(target);
							config.getPlayer(target).set("values.whenbanned", now);
							config.savePlayer(target);

							return true;
						}
					}
				}
				// Reached when no unit letter matched or every matched branch failed its number
				// check; no ban is written, and a bare number such as "5" gets no message.
				return true;
			}else sender.sendMessage(color.noPapi(color.messagesString("PlayerNotOnline")));
		}else sender.sendMessage(sender instanceof Player ? color.msgColor(color.messagesString("NoPerm"), (Player) sender) : color.noPapi(color.messagesString("NoPerm")));
		// Always true, so Bukkit never adds the command's usage text; each failure path has
		// already sent its own message.
		return true;
		}
	}
