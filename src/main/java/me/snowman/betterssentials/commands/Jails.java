/*
 * Lists the configured jail names to a player who has the jails permission, using the Jails
 * message template; console senders get the noConsole message.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Jails implements CommandExecutor {
    ConfigManager configManager = new ConfigManager();
    msgUtils color = new msgUtils();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!color.hasPermission("jails", player)) {
                player.sendMessage(color.msgColor(color.messagesString("NoPerm"), player));
                return true;
            }
            // Only top-level jail keys are joined, e.g. "a" and "b" become "a&r, &cb", so each
            // name is shown in red; with no jails the list is empty.
            final String jails = String.join("&r, &c", configManager.getjails().getKeys(false));
            // The list is put into the template before msgColor runs, so the color codes in the
            // separators get translated too.
            player.sendMessage(color.msgColor(color.messagesString("Jails").replace("%jails%", jails), player));
        }else {
            sender.sendMessage(color.noConsole());
            return true;
        }
        return true;
    }
}
