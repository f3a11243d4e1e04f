/*
 * Kills a named online player by setting their health to zero and confirms it to the sender with
 * the Kill message. Console senders get NoConsole, players without betterssentials.kill get
 * NoPerm, and an offline name gets PlayerNotOnline.
 */
package me.snowman.betterssentials.commands;

import me.snowman.betterssentials.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class kill implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // A new ConfigManager is made on every call rather than kept in a field.
        ConfigManager c = new ConfigManager();
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if(player.hasPermission("betterssentials.kill")){
                // With no argument there is no name to look up, so a fixed red prompt is sent.
                if(args.length == 0) {
                    player.sendMessage(ChatColor.RED + "Please specify a player");
                    return true;
                }
                Player target = Bukkit.getPlayer(args[0]);
                if(target == null){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("PlayerNotOnline")));
                    return true;
                }
                target.setHealth(0);
                // %player% is filled with the killed player's name. The replacement runs after
                // colour translation, so '&' codes in a name are not turned into colours.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("Kill")).replace("%player%", target.getName()));
                return true;
            }else{
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoPerm")));
            }
        }else{
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', c.getMessages().getString("NoConsole")));
        }
        // Reached only on the NoPerm and NoConsole paths; returning false makes Bukkit also show
        // the command's registered usage text.
        return false;
    }
}
