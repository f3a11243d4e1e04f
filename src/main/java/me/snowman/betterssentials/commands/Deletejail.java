/*
 * Deletes a named jail from the jails configuration for a player with the deletejail permission.
 * It saves the file and replies with a message whose %jail% placeholder carries the name given.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Deletejail implements CommandExecutor {
    ConfigManager c = new ConfigManager();
    msgUtils color = new msgUtils();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player) sender;

            if (color.hasPermission("deletejail", player)){
                // Exactly one argument, the jail name, is accepted, and any other count shows the
                // usage line. The not-found reply also fills %jail%, so the player sees which name
                // was missing.
                if (args.length == 1){
                    //Check if the jail is their
                    if (c.getjails().get(args[0]) != null){
                        //Deletes the jail
                        c.getjails().set(args[0], null);
                        // savejails follows the null assignment, so the removal is stored before
                        // the player is told the jail is gone.
                        c.savejails();
                        // Send Message
                        player.sendMessage(color.msgColor(color.messagesString("DelJail").replace("%jail%", args[0]), player) );
                    } else {
                        // Jail doesn't exist
                        player.sendMessage(color.msgColor(color.messagesString("NoJail").replace("%jail%", args[0]), player));
                    }
                } else {
                    // Wrong number of args
                    player.sendMessage(color.msgColor("&cUsage: /deljail <name>", player));
                }
            } else {
                // No Permission
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
            }
        } else {
            // Console
            sender.sendMessage(color.noConsole());
        }
        return true;
    }
}
