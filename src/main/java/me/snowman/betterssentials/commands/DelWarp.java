/*
 * Deletes a named warp from the warps configuration for a player with the deletewarp permission,
 * then saves the file and reports whether the warp existed.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarp implements CommandExecutor {
    ConfigManager c = new ConfigManager();
    msgUtils color = new msgUtils();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            // If you don't have permission
            if (!color.hasPermission("deletewarp", sender)) {
                sender.sendMessage(color.noPapi(color.messagesString("NoPerm")));
                return true;
            }
            // If the args size is only 1
            if (args.length == 1) {
                //Check if this warp exists
                if (c.getwarps().getString(args[0]) != null) {
                    // Setting the key to null removes the whole warp entry from the loaded
                    // configuration. savewarps then writes that change out before the reply is
                    // sent.
                    c.getwarps().set(args[0], null);
                    c.savewarps();
                    // The %warp% placeholder is filled after msgColor has run, so the warp name is
                    // inserted into text that has already been processed.
                    sender.sendMessage(color.msgColor(color.messagesString("WarpDeleted"), (Player) sender).replace("%warp%", args[0]));
                } else {
                    sender.sendMessage(color.msgColor(color.messagesString("WarpNotExist"), (Player) sender));
                }
            }
        } else {
            //Console
            sender.sendMessage(color.noConsole());
        }
        return true;
    }
}
