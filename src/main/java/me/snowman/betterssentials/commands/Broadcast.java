/*
 * Sends one line to every online player: the configured Broadcast prefix followed by the command
 * arguments. Any sender with the broadcast permission can use it, console included, because the
 * check takes the sender rather than a player.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Broadcast implements CommandExecutor {
    // Get the colors
    msgUtils color = new msgUtils();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (color.hasPermission("broadcast", sender)){
            if (args.length != 0){
                // Arguments are joined with single spaces, so "/broadcast server restarting" sends
                // the prefix plus "server restarting". The prefix goes through noPapi, since no
                // single player owns the message.
                for(Player online : Bukkit.getOnlinePlayers()){
                    // Send message here
                    online.sendMessage(color.noPapi(color.messagesString("Broadcast")) + String.join(" ", args));
                }

            } else {
                // No message
                sender.sendMessage(color.noPapi("&cPlease add a message"));
            }
        } else {
            // No permission
            // Only a player has placeholders to fill
            sender.sendMessage(sender instanceof Player ? color.msgColor(color.messagesString("NoPerm"), (Player) sender) : color.noPapi(color.messagesString("NoPerm")));
        }

        return true;
    }
}
