/*
 * Sends a player back to the location stored for them in a map keyed by their UUID, once they pass
 * the back permission check. Console senders get the console message, and a player with no stored
 * entry gets the NoTp message instead.
 */
package me.snowman.betterssentials.commands;

import java.util.HashMap;
import java.util.UUID;

import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackTp implements CommandExecutor {
    //Player and Last Location
    public static HashMap<UUID, Location> tps = new HashMap<>();
    private msgUtils color = new msgUtils();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            //Checks for permission
            if(color.hasPermission("back", player)) {
                //Teleport back if a last location is stored
                if (tps.containsKey(player.getUniqueId())) {
                    player.teleport(tps.get(player.getUniqueId()));
                    player.sendMessage(color.msgColor(color.messagesString("Teleporting"), player));
                } else {
                    // No location to go back to
                    player.sendMessage(color.msgColor(color.messagesString("NoTp"), player));
                }
            } else {
                //no permission
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
            }
        } else {
            //This is for Console
            sender.sendMessage(color.noConsole());
        }
        return true;
    }
}
