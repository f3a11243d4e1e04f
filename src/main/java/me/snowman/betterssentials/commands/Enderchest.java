package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens an ender chest: the sender's own with no arguments, or an online player's with one.
 */
public class Enderchest implements CommandExecutor {
    msgUtils color = new msgUtils();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Are they a player
        if(sender instanceof Player){
            //Set player as the sender
            Player player = (Player) sender;

            //Check for permissions
            if(!color.hasPermission("enderchest", player)){
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
                return true;
            }
            //Do they want to see their enderchest or someone else's
            if (args.length == 0){
                // The chest itself is opened, so items taken out or put in change the chest.
                player.openInventory(player.getEnderChest());

            } else if (args.length == 1) {
                // Looks up an online player by name, giving null when none matches. The result is
                // only used after the permission check below.
                Player target = Bukkit.getPlayer(args[0]);
                // Double-check perms
                if(!color.hasPermission("enderchest.other", player)){
                    sender.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
                    return true;
                }
                // Is the player online
                if(target == null){
                    player.sendMessage(color.msgColor(color.messagesString("PlayerNotOnline"), player));
                    return true;
                }
                //Open ender chest
                player.openInventory(target.getEnderChest());


            }
        } else {
            // OI you console go away
            sender.sendMessage(color.noConsole());

        }

        // More than one argument falls through here with no reply.
        return true;
    }
}
