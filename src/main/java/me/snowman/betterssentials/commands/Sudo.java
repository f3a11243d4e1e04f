/*
 * Lets a player with the sudo permission make another online player run a command named by the
 * remaining arguments. Console senders, missing permission, fewer than two arguments and offline
 * targets get a message instead.
 */
package me.snowman.betterssentials.commands;

import java.util.Arrays;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Sudo implements CommandExecutor {

	msgUtils color = new msgUtils();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(color.hasPermission("sudo", player)) {
				if(args.length < 2) { player.sendMessage(color.msgColor("&cUsage: /sudo <player> <command>", player)); return true; }
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null) { player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player)); return true; }
				// Index 0 is skipped so only the command words remain, e.g. /sudo Steve say hi
				// makes Steve run "say hi".
				target.performCommand(String.join(" ", Arrays.stream(args).skip(1).toArray(String[]::new)));
			}else player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
		}else sender.sendMessage(color.noConsole());
		return true;
	}
}
