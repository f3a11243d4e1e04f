/*
 * Toggles whether the sending player's UUID is in the static noMessage list, replying with a
 * configured message for each outcome.
 */
package me.snowman.betterssentials.commands;

import java.util.ArrayList;
import java.util.UUID;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NoMessage implements CommandExecutor {
	/**
	 * Public and static, so every instance and other classes share one in-memory list. The toggle
	 * keeps each UUID in it at most once.
	 */
	public static java.util.List<UUID> noMessage = new ArrayList<>();
	private msgUtils color = new msgUtils();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(color.hasPermission("nomessage", player)) {
				// Membership decides the direction: a UUID already present is removed, and an
				// absent one is added.
				if(noMessage.contains(player.getUniqueId())) {
					noMessage.remove(player.getUniqueId());
					player.sendMessage(color.msgColor(color.messagesString("MessageReceive"), player));
					return true;
				}else {
					noMessage.add(player.getUniqueId());
					player.sendMessage(color.msgColor(color.messagesString("MessageNoReceive"), player));
					return true;
				}
			}else {
				player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
				return true;
			}
		}else {
			// Only players can be toggled. Every branch returns true, so Bukkit never shows the
			// command's usage text.
			sender.sendMessage(color.noConsole());
			return true;
		}
	}

}
