/*
 * Handles the inventory-viewing command for player senders: with the betterssentials.invsee
 * permission and exactly one argument, it looks the name up among online players and either sends
 * the PlayerNotOnline message or opens the target's inventory.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens an online player's inventory itself, so items taken out or put in change it.
 */
public class invsee implements CommandExecutor {
    msgUtils color = new msgUtils();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            // Without the permission, or with any other argument count, nothing is sent and the
            // method still returns true.
            if(player.hasPermission("betterssentials.invsee") && args.length == 1) {
                Player target = Bukkit.getPlayer(args[0]);
                if(target == null){
                    player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
                    return true;
                }
                player.openInventory(target.getInventory());
            }
        }
        return true;
    }
}
